package net.brirodor.plugins.filehandler.geomapviewer;

class DownloadCacheTilesAction extends MapAction {
	private static final long serialVersionUID = 6604170237912846735L;
	final GeoMapViewer viewer;

	DownloadCacheTilesAction(GeoMapViewer viewer, String name, boolean enabled) {
		// Assigned before the super call, so the field is already set while MapAction's
		// constructor runs.
		this.viewer = viewer;
		super(name, enabled);
	}

	/**
	 * Opens the viewer's tile downloader for the visible cache tiles.
	 */
	@Override
	protected void run() throws Exception {
		viewer.downloadTiles();
	}
}
