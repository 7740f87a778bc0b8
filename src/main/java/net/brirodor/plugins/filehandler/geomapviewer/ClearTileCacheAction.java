/*
 * Delegates to viewer.clearTileCache(), without the tile-provider or popup-position checks that
 * the location actions make.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

class ClearTileCacheAction extends MapAction {
	private static final long serialVersionUID = 5497309583428005859L;
	final GeoMapViewer viewer;
	
	ClearTileCacheAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
	}

	@Override
	protected void run() {
		viewer.clearTileCache();
	}
}
