package net.brirodor.plugins.filehandler.geomapviewer;

class GeoMapViewer$29 extends MapAction {
	private static final long serialVersionUID = 943902951850538945L;
	final GeoMapViewer this$0;

	GeoMapViewer$29(GeoMapViewer viewer, String name, boolean flag) {
		this.this$0 = viewer;
		super(name, flag);
	}

	/**
	 * Runs the viewer's centerOnSelection() when this action fires; what it does lives in the
	 * enclosing viewer.
	 */
	protected void run() {
		this.this$0.centerOnSelection();
	}
}
