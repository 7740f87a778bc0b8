/*
 * Sets the map's force-tile-refresh flag and only then requests a repaint, so the next painting
 * pass already sees the flag; no tile provider check is made.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

class ForceTileRefreshAction extends MapAction {
	private static final long serialVersionUID = 2840913697233402109L;
	final GeoMapViewer viewer;
	
	ForceTileRefreshAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
	}

	@Override
	protected void run() throws Exception {
		viewer.mMap.setForceTileRefresh(true);
		viewer.mMap.repaint();
	}

}
