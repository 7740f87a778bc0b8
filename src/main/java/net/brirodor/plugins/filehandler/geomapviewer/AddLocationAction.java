/*
 * Adds a location at the point where the map popup was opened: the recorded screen position is
 * converted to longitude and latitude, wrapped in a GeoLocation and handed to
 * mGPXBrowser.addLocation.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.geom.Point2D;

import net.brirodor.modules.geomap.geodata.GeoLocation;

class AddLocationAction extends MapAction {
	private static final long serialVersionUID = 1419734152275035878L;
	final GeoMapViewer viewer;
	
	AddLocationAction(GeoMapViewer viewer, String name, boolean enabled) {
		// Set before super(...), so viewer is already assigned while MapAction's constructor runs.
		this.viewer = viewer;
		super(name, enabled);
		}

	@Override
	protected void run() {
		if ((viewer.mMap.getTileProvider() != null) && (viewer.mPopupMenuClickedCursorPos != null)) {
			Point2D.Double lonlat = viewer.mMap.getLongitudeLatitude(viewer.mPopupMenuClickedCursorPos);
			GeoLocation location = new GeoLocation(lonlat.x, lonlat.y);
			viewer.mGPXBrowser.addLocation(location, false);
			}
	}
}
