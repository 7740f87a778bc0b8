package net.brirodor.plugins.filehandler.geomapviewer;

class GoToTreeItemAction extends MapAction {
	private static final long serialVersionUID = 943902951850538945L;
	final GeoMapViewer viewer;

	GoToTreeItemAction(GeoMapViewer viewer, String name, boolean flag) {
		this.viewer = viewer;
		// The flag is passed on to MapAction as bOpensDialog and is not kept here.
		super(name, flag);
	}

	/**
	 * Runs the viewer's centerOnSelection() when this action fires; what it does lives in the
	 * viewer.
	 */
	protected void run() {
		viewer.centerOnSelection();
	}
}
