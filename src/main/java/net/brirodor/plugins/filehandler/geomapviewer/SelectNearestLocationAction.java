/*
 * Selects the GPX node closest to the clicked map point, within a search radius equal to the
 * ground distance that five screen pixels span there, so the radius shrinks as the map zooms in.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.geom.Point2D;

import net.brirodor.modules.geomap.geodata.GeoLocation;

class SelectNearestLocationAction extends MapAction {
	private static final long serialVersionUID = 7249120408971083534L;

	final GeoMapViewer viewer;
	
	SelectNearestLocationAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
		}

	@Override
	protected void run() {
		if ((viewer.mMap.getTileProvider() != null) && (viewer.mPopupMenuClickedCursorPos != null)) {
			Point2D.Double lonlat = viewer.mMap.getLongitudeLatitude(viewer.mPopupMenuClickedCursorPos);
			final int LAT_TEST_DELTA_PIXELS = 5;
			// The test point lies 5 pixels below the click at the same x. If that offset spans
			// 0.001 degrees of latitude, the radius is the haversine distance of that 0.001-degree
			// arc.
			Point2D.Double lat_test_lonlat = viewer.mMap.getLongitudeLatitude(viewer.mPopupMenuClickedCursorPos.x, viewer.mPopupMenuClickedCursorPos.y + LAT_TEST_DELTA_PIXELS);
			// The distance call takes latitude before longitude, hence .y before .x.
			double nearestLocationMaxDistance = GeoLocation.calculateHaversineDistanceBetween(lonlat.y, lonlat.x, lat_test_lonlat.y, lat_test_lonlat.x);
			
			GeoLocation location = new GeoLocation(lonlat.x, lonlat.y);
			viewer.mGPXBrowser.selectNodeClosestToLocation(location, nearestLocationMaxDistance);
			}
	}
}
