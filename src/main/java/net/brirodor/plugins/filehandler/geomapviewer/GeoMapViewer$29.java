package net.brirodor.plugins.filehandler.geomapviewer;

class GeoMapViewer$29 extends GeoMapViewer.Action {
	private static final long serialVersionUID = 943902951850538945L;
	final GeoMapViewer this$0;

	GeoMapViewer$29(GeoMapViewer viewer, String name, boolean flag) {
		viewer.super(name, flag);
		this.this$0 = viewer;
	}

	/**
	 * Runs the viewer's q() when this action fires; what q() does lives in the enclosing viewer.
	 */
	protected void execute() {
		this.this$0.q();
	}
}
