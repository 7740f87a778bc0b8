/*
 * Applies map display settings to the viewer's map as each property changes, reading the new value
 * from mMapDisplayCfg rather than from the event. Zoom and scale changes keep the same longitude
 * and latitude at the centre of the view. The scale-info, meridian-grid and tile-grid toggles also
 * repaint their buttons, and colour and tile-cache values are passed straight to the map. Events
 * are ignored while mbUpdating is set, and no branch marks the viewer as modified.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class MapDisplaySettingsListener implements PropertyChangeListener {
	final GeoMapViewer viewer;

	MapDisplaySettingsListener(GeoMapViewer viewer) {
		this.viewer = viewer;
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Lets the viewer fill mMapDisplayCfg itself without each value being pushed to the map on
		// its own.
		if (viewer.mbUpdating) {
			return;
		}
		String propertyName = event.getPropertyName();
		if ("zoom".equals(propertyName)) {
			// The centre is saved as longitude and latitude before zooming, because the old
			// position would point elsewhere at the new zoom. Recomputing a position from the
			// saved coordinates keeps the same place in the middle.
			Point2D.Double longitudeLatitude = viewer.mMap
					.getLongitudeLatitude(viewer.mMap.getCenterPosition());
			viewer.mMap.setZoom(viewer.mMapDisplayCfg.getZoom());
			viewer.mMap.setCenterPosition(viewer.mMap
					.computePosition(longitudeLatitude));
		} else if ("scale".equals(propertyName)) {
			// Scale changes save and restore the geographic centre in the same way as zoom.
			Point2D.Double longitudeLatitude = viewer.mMap
					.getLongitudeLatitude(viewer.mMap.getCenterPosition());
			viewer.mMap.setScale(viewer.mMapDisplayCfg.getScale());
			viewer.mMap.setCenterPosition(viewer.mMap
					.computePosition(longitudeLatitude));
		} else if ("drawScaleInfo".equals(propertyName)) {
			viewer.mMap.setDrawScaleInfo(viewer.mMapDisplayCfg
					.isDrawScaleInfo());
			// The matching button is repainted after the map flag changes. The meridian and tile
			// grid toggles below do the same with their own buttons.
			viewer.mShowInfoBtn.repaint();
		} else if ("scaleInfoBackgroundColor".equals(propertyName)) {
			viewer.mMap.setScaleInfoBackground(viewer
					.mMapDisplayCfg.getScaleInfoBackground());
		} else if ("scaleInfoFontColor".equals(propertyName)) {
			viewer.mMap.setScaleInfoFontColor(viewer.mMapDisplayCfg
					.getScaleInfoFontColor());
		} else if ("drawMeridianGrid".equals(propertyName)) {
			viewer.mMap.setDrawMeridianGrid(viewer.mMapDisplayCfg
					.isDrawMeridianGrid());
			viewer.mShowMeridianGridBtn.repaint();
		} else if ("meridianGridColor".equals(propertyName)) {
			viewer.mMap.setMeridianGridColor(viewer.mMapDisplayCfg
					.getMeridianGridColor());
		} else if ("meridianGridFontColor"
				.equals(propertyName)) {
			viewer.mMap
					.setMeridianGridFontColor(viewer.mMapDisplayCfg
							.getMeridianGridFontColor());
		} else if ("meridianGridFontShadowColor"
				.equals(propertyName)) {
			viewer.mMap
					.setMeridianGridFontShadow(viewer.mMapDisplayCfg
							.getMeridianGridFontShadow());
		} else if ("drawTileGrid".equals(propertyName)) {
			viewer.mMap.setDrawTileGrid(viewer.mMapDisplayCfg
					.isDrawTileGrid());
			viewer.mShowTileGridBtn.repaint();
		} else if ("tileGridColor".equals(propertyName)) {
			viewer.mMap.setTileGridColor(viewer.mMapDisplayCfg
					.getTileGridColor());
		} else if ("tileGridFontColor".equals(propertyName)) {
			viewer.mMap.setTileGridFontColor(viewer.mMapDisplayCfg
					.getTileGridFontColor());
		} else if ("tileGridFontShadowColor"
				.equals(propertyName)) {
			viewer.mMap.setTileGridFontShadow(viewer.mMapDisplayCfg
					.getTileGridFontShadow());
		} else if ("drawTileCache".equals(propertyName)) {
			// Tile-cache settings only update the map, and no button is repainted for them.
			viewer.mMap.setDrawTileCache(viewer.mMapDisplayCfg
					.isDrawTileCache());
		} else if ("tileCacheZoom".equals(propertyName)) {
			viewer.mMap.setTileCacheZoom(viewer.mMapDisplayCfg
					.getTileCacheZoom());
		} else if ("tileCacheUnavailableColor"
				.equals(propertyName)) {
			viewer.mMap.setTileCacheUnavailableColor(viewer.mMapDisplayCfg
					.getTileCacheUnavailableColor());
		} else if ("tileCacheOutdatedColor"
				.equals(propertyName)) {
			viewer.mMap.setTileCacheOutdatedColor(viewer.mMapDisplayCfg
					.getTileCacheOutdatedColor());
		} else if ("tileCacheUpToDateColor"
				.equals(propertyName)) {
			viewer.mMap.setTileCacheUpToDateColor(viewer.mMapDisplayCfg
					.getTileCacheUpToDateColor());
		}
	}
}
