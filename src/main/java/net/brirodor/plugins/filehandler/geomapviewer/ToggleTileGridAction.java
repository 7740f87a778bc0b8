/*
 * Flips the map's tile-grid flag, which TileGridToggleModel then reads back as its selected state.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

class ToggleTileGridAction extends MapAction {
	private static final long serialVersionUID = -6469398336809023983L;

	final GeoMapViewer viewer;
	
	ToggleTileGridAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
		}

	@Override
	protected void run() {
		viewer.mMap.setDrawTileGrid(! viewer.mMap.isDrawTileGrid());
		}

}
