/*
 * Updates five status labels as the mouse moves over the map: the cursor's longitude and latitude
 * as decimals and in hemisphere form, and the great-circle distance from the stored anchor to the
 * cursor. While the map has no tile provider nothing is written and the labels keep their last
 * text.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;

import javax.swing.JLabel;

import net.brirodor.modules.geomap.geodata.GeoLocation;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXStatisticsPanel;

class MapCursorMotionListener extends MouseMotionAdapter {
	final JLabel longitudeLabel;
	final JLabel latitudeLabel;
	final JLabel longitudeHemisphereLabel;
	final JLabel latitudeHemisphereLabel;
	final JLabel distanceLabel;
	final GeoMapViewer viewer;

	MapCursorMotionListener(GeoMapViewer viewer, JLabel longitudeLabel,
			JLabel latitudeLabel, JLabel longitudeHemisphereLabel, JLabel latitudeHemisphereLabel,
			JLabel distanceLabel) {
		this.viewer = viewer;
		this.longitudeLabel = longitudeLabel;
		this.latitudeLabel = latitudeLabel;
		this.longitudeHemisphereLabel = longitudeHemisphereLabel;
		this.latitudeHemisphereLabel = latitudeHemisphereLabel;
		this.distanceLabel = distanceLabel;
	}

	public void mouseMoved(MouseEvent event) {
		if (viewer.mMap.getTileProvider() != null) {
			double anchorLongitude = viewer.mSettings.getAnchorLongitude();
			double anchorLatitude = viewer.mSettings.getAnchorLatitude();
			// Converts the map's own cursor position, not the event's coordinates.
			Point2D.Double longitudeLatitude = viewer.mMap.getLongitudeLatitude(viewer.mMap.getCursorPosition());
			// The haversine call takes latitude before longitude, so each point's y is passed
			// before its x; it answers meters.
			double distance = GeoLocation.calculateHaversineDistanceBetween(anchorLatitude, anchorLongitude, longitudeLatitude.y, longitudeLatitude.x);
			// Six decimals, so 8.54 is shown as 8.540000.
			longitudeLabel.setText(String.format("%1$1.6f", longitudeLatitude.x));
			latitudeLabel.setText(String.format("%1$1.6f", longitudeLatitude.y));
			longitudeHemisphereLabel.setText(GeoMapViewer.formatCoordinate(longitudeLatitude.x, true));
			latitudeHemisphereLabel.setText(GeoMapViewer.formatCoordinate(longitudeLatitude.y, false));
			// formatLength shows 12.34 m as 12.3 m and 1234.6 m as 1.235 km.
			distanceLabel.setText(GPXStatisticsPanel.formatLength(distance));
		}
	}
}
