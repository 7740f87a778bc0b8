/*
 * Flips the map's meridian-grid flag. If the map then reports "meridianGridVisible",
 * MapPropertyChangeListener stores the new value and refreshes buttons.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

class ToggleMeridianGridAction extends MapAction {
	private static final long serialVersionUID = -8701471435231926509L;
	final GeoMapViewer viewer;
	
	ToggleMeridianGridAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
		}

	@Override
	protected void run() {
		viewer.mMap.setDrawMeridianGrid(! viewer.mMap.isDrawMeridianGrid());
		}

}
