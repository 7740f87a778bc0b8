package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;

import javax.swing.JLabel;

import net.brirodor.modules.geomap.geodata.GeoLocation;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXStatisticsPanel;

/**
 * Updates the coordinate and distance labels as the cursor moves over the map.
 */
class GeoMapViewer$3 extends MouseMotionAdapter {
	final JLabel val$longitudeLabel;
	final JLabel val$latitudeLabel;
	final JLabel val$longitudeHemisphereLabel;
	final JLabel val$latitudeHemisphereLabel;
	final JLabel val$distanceLabel;
	final GeoMapViewer this$0;

	GeoMapViewer$3(GeoMapViewer viewer, JLabel longitudeLabel,
			JLabel latitudeLabel, JLabel longitudeHemisphereLabel, JLabel latitudeHemisphereLabel,
			JLabel distanceLabel) {
		this.this$0 = viewer;
		this.val$longitudeLabel = longitudeLabel;
		this.val$latitudeLabel = latitudeLabel;
		this.val$longitudeHemisphereLabel = longitudeHemisphereLabel;
		this.val$latitudeHemisphereLabel = latitudeHemisphereLabel;
		this.val$distanceLabel = distanceLabel;
	}

	public void mouseMoved(MouseEvent event) {
		// Without a tile provider there is no projection, so the labels keep their last values
		// instead of showing a bogus conversion.
		if (this.this$0.mMap.getTileProvider() != null) {
			double anchorLongitude = this.this$0.mSettings.getAnchorLongitude();
			double anchorLatitude = this.this$0.mSettings.getAnchorLatitude();
			// The returned point holds longitude in x and latitude in y, so the haversine call
			// below passes y before x.
			Point2D.Double longitudeLatitude = this.this$0.mMap.getLongitudeLatitude(this.this$0.mMap.getCursorPosition());
			// Distance is measured from the configured anchor, not from the map centre, so it
			// changes only with the cursor or the anchor setting.
			double distance = GeoLocation.calculateHaversineDistanceBetween(anchorLatitude, anchorLongitude, longitudeLatitude.y, longitudeLatitude.x);
			// Six decimals, e.g. 8.5 prints as "8.500000"; a width of 1 lets the field grow as
			// needed.
			this.val$longitudeLabel.setText(String.format("%1$1.6f", new Object[] { Double.valueOf(longitudeLatitude.x) }));
			this.val$latitudeLabel.setText(String.format("%1$1.6f", new Object[] { Double.valueOf(longitudeLatitude.y) }));
			// The boolean picks the longitude form (true) or the latitude form (false) of the
			// hemisphere text.
			this.val$longitudeHemisphereLabel.setText(GeoMapViewer.formatCoordinate(longitudeLatitude.x, true));
			this.val$latitudeHemisphereLabel.setText(GeoMapViewer.formatCoordinate(longitudeLatitude.y, false));
			this.val$distanceLabel.setText(GPXStatisticsPanel.formatLength(distance));
		}
	}
}
