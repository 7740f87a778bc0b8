package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Applies map display configuration changes straight to the map; unlike the GPX listeners it never
 * sets the document modified.
 */
class GeoMapViewer$6 implements PropertyChangeListener {
	final GeoMapViewer this$0;

	GeoMapViewer$6(GeoMapViewer viewer) {
		this.this$0 = viewer;
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Suppresses feedback while the viewer itself is writing the configuration.
		if (this.this$0.mbUpdating) {
			return;
		}
		String propertyName = event.getPropertyName();
		if ("zoom".equals(propertyName)) {
			// Capture the geographic centre before zooming, because the pixel centre means a
			// different place at the new zoom.
			Point2D.Double longitudeLatitude = this.this$0.mMap
					.getLongitudeLatitude(this.this$0.mMap.getCenterPosition());
			this.this$0.mMap.setZoom(this.this$0.mMapDisplayCfg.getZoom());
			// Re-centring on the saved coordinate keeps the same spot in view after the zoom
			// change.
			this.this$0.mMap.setCenterPosition(this.this$0.mMap
					.computePosition(longitudeLatitude));
		} else if ("scale".equals(propertyName)) {
			// Same save-and-restore of the centre as for zoom, since scaling also shifts pixel
			// positions.
			Point2D.Double longitudeLatitude = this.this$0.mMap
					.getLongitudeLatitude(this.this$0.mMap.getCenterPosition());
			this.this$0.mMap.setScale(this.this$0.mMapDisplayCfg.getScale());
			this.this$0.mMap.setCenterPosition(this.this$0.mMap
					.computePosition(longitudeLatitude));
		} else if ("drawScaleInfo".equals(propertyName)) {
			this.this$0.mMap.setDrawScaleInfo(this.this$0.mMapDisplayCfg
					.isDrawScaleInfo());
			// The toggle button is repainted so its pressed state follows the setting when it is
			// changed from the configuration.
			this.this$0.mShowInfoBtn.repaint();
		} else if ("scaleInfoBackgroundColor".equals(propertyName)) {
			this.this$0.mMap.setScaleInfoBackground(this.this$0
					.mMapDisplayCfg.getScaleInfoBackground());
		} else if ("scaleInfoFontColor".equals(propertyName)) {
			this.this$0.mMap.setScaleInfoFontColor(this.this$0.mMapDisplayCfg
					.getScaleInfoFontColor());
		} else if ("drawMeridianGrid".equals(propertyName)) {
			this.this$0.mMap.setDrawMeridianGrid(this.this$0.mMapDisplayCfg
					.isDrawMeridianGrid());
			// Repaints the grid toggle so it matches the new setting.
			this.this$0.mShowMeridianGridBtn.repaint();
		} else if ("meridianGridColor".equals(propertyName)) {
			this.this$0.mMap.setMeridianGridColor(this.this$0.mMapDisplayCfg
					.getMeridianGridColor());
		} else if ("meridianGridFontColor"
				.equals(propertyName)) {
			this.this$0.mMap
					.setMeridianGridFontColor(this.this$0.mMapDisplayCfg
							.getMeridianGridFontColor());
		} else if ("meridianGridFontShadowColor"
				.equals(propertyName)) {
			this.this$0.mMap
					.setMeridianGridFontShadow(this.this$0.mMapDisplayCfg
							.getMeridianGridFontShadow());
		} else if ("drawTileGrid".equals(propertyName)) {
			this.this$0.mMap.setDrawTileGrid(this.this$0.mMapDisplayCfg
					.isDrawTileGrid());
			// Repaints the tile grid toggle so it matches the new setting.
			this.this$0.mShowTileGridBtn.repaint();
		} else if ("tileGridColor".equals(propertyName)) {
			this.this$0.mMap.setTileGridColor(this.this$0.mMapDisplayCfg
					.getTileGridColor());
		} else if ("tileGridFontColor".equals(propertyName)) {
			this.this$0.mMap.setTileGridFontColor(this.this$0.mMapDisplayCfg
					.getTileGridFontColor());
		} else if ("tileGridFontShadowColor"
				.equals(propertyName)) {
			this.this$0.mMap.setTileGridFontShadow(this.this$0.mMapDisplayCfg
					.getTileGridFontShadow());
		} else if ("drawTileCache".equals(propertyName)) {
			this.this$0.mMap.setDrawTileCache(this.this$0.mMapDisplayCfg
					.isDrawTileCache());
		} else if ("tileCacheZoom".equals(propertyName)) {
			this.this$0.mMap.setTileCacheZoom(this.this$0.mMapDisplayCfg
					.getTileCacheZoom());
		} else if ("tileCacheUnavailableColor"
				.equals(propertyName)) {
			this.this$0.mMap.setTileCacheUnavailableColor(this.this$0.mMapDisplayCfg
					.getTileCacheUnavailableColor());
		} else if ("tileCacheOutdatedColor"
				.equals(propertyName)) {
			this.this$0.mMap.setTileCacheOutdatedColor(this.this$0.mMapDisplayCfg
					.getTileCacheOutdatedColor());
		} else if ("tileCacheUpToDateColor"
				.equals(propertyName)) {
			this.this$0.mMap.setTileCacheUpToDateColor(this.this$0.mMapDisplayCfg
					.getTileCacheUpToDateColor());
		}
	}
}
