/*
 * Keeps the viewer's stored settings in step with the map. For each property change the map
 * reports, the branch matching the property name reads the map's current value and writes it to
 * mSettings and, for display properties, to mMapDisplayCfg, then flags the viewer modified. Zoom
 * and scale also refresh their labels, and changes tied to button state call updateButtonState.
 * The whole dispatch runs with viewer.mbUpdating set to true. A property name that matches no
 * branch changes nothing, not even the modified flag.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

// Map Property Change Listener:
//	----------------------------

class MapPropertyChangeListener implements PropertyChangeListener {

	/**
	 * Labels supplied by the creator; only the zoom and scale branches write to them, as plain
	 * decimal integers such as "12".
	 */
	final JLabel zoomLabel;
	final JLabel scaleLabel;
	final GeoMapViewer viewer;
	
	MapPropertyChangeListener(GeoMapViewer viewer, JLabel zoomLabel, JLabel scaleLabel) {
		this.viewer = viewer;
		this.zoomLabel = zoomLabel;
		this.scaleLabel = scaleLabel;
		}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Stays true for the whole dispatch, so viewer code that reads mbUpdating can tell that
		// settings are being copied from the map.
		viewer.mbUpdating = true;
		try {
			// The name alone selects the branch. Values are read back from mMap rather than from
			// evt, so what is stored matches the map's state at this moment.
			String name = evt.getPropertyName();
			if ("zoom".equals(name)) {
				// A zoom of 12 shows "12" in zoomLabel and is stored in mSettings and
				// mMapDisplayCfg before updateButtonState runs.
				int zoom = viewer.mMap.getZoom();
				zoomLabel.setText(Integer.toString(zoom));
				viewer.mSettings.setZoom(zoom);
				viewer.mMapDisplayCfg.setZoom(zoom);			
				viewer.setModified(true);
				viewer.updateButtonState();
			} else if ("scale".equals(name)) {
				int scale = viewer.mMap.getScale();
				scaleLabel.setText(Integer.toString(scale));
				viewer.mSettings.setScale(scale);
				viewer.mMapDisplayCfg.setScale(scale);			
				viewer.setModified(true);
			} else if ("scaleInfoVisible".equals(name)) {
				// The visibility flags (scale info, meridian grid, tile grid, tile cache) also
				// call updateButtonState, while their color, font and zoom branches only store
				// values.
				viewer.mSettings.setDrawScaleInfo(viewer.mMap.isDrawScaleInfo());
				viewer.mMapDisplayCfg.setDrawScaleInfo(viewer.mMap.isDrawScaleInfo());	
				viewer.setModified(true);
				viewer.updateButtonState();
			} else if ("scaleInfoBackground".equals(name)) {
				viewer.mSettings.setScaleInfoBackground(viewer.mMap.getScaleInfoBackground());
				viewer.mMapDisplayCfg.setScaleInfoBackground(viewer.mMap.getScaleInfoBackground());
				viewer.setModified(true);
			} else if ("scaleInfoFontColor".equals(name)) {
				viewer.mSettings.setScaleInfoFontColor(viewer.mMap.getScaleInfoFontColor());
				viewer.mMapDisplayCfg.setScaleInfoFontColor(viewer.mMap.getScaleInfoFontColor());
				viewer.setModified(true);
			} else if ("meridianGridVisible".equals(name)) {
				viewer.mSettings.setDrawMeridianGrid(viewer.mMap.isDrawMeridianGrid());
				viewer.mMapDisplayCfg.setDrawMeridianGrid(viewer.mMap.isDrawMeridianGrid());	
				viewer.setModified(true);
				viewer.updateButtonState();
			} else if ("meridianGridColor".equals(name)) {
				viewer.mSettings.setMeridianGridColor(viewer.mMap.getMeridianGridColor());
				viewer.mMapDisplayCfg.setMeridianGridColor(viewer.mMap.getMeridianGridColor());	
				viewer.setModified(true);
			} else if ("meridianGridFontColor".equals(name)) {
				viewer.mSettings.setMeridianGridFontColor(viewer.mMap.getMeridianGridFontColor());
				viewer.mMapDisplayCfg.setMeridianGridFontColor(viewer.mMap.getMeridianGridFontColor());	
				viewer.setModified(true);
			} else if ("meridianGridFontShadow".equals(name)) {
				viewer.mSettings.setMeridianGridFontShadow(viewer.mMap.getMeridianGridFontShadow());
				viewer.mMapDisplayCfg.setMeridianGridFontShadow(viewer.mMap.getMeridianGridFontShadow());	
				viewer.setModified(true);
			} else if ("tileGridVisible".equals(name)) {
				viewer.mSettings.setDrawTileGrid(viewer.mMap.isDrawTileGrid());
				viewer.mMapDisplayCfg.setDrawTileGrid(viewer.mMap.isDrawTileGrid());	
				viewer.setModified(true);
				viewer.updateButtonState();
			} else if ("tileGridColor".equals(name)) {
				viewer.mSettings.setTileGridColor(viewer.mMap.getTileGridColor());
				viewer.mMapDisplayCfg.setTileGridColor(viewer.mMap.getTileGridColor());	
				viewer.setModified(true);
			} else if ("tileGridFontColor".equals(name)) {
				viewer.mSettings.setTileGridFontColor(viewer.mMap.getTileGridFontColor());
				viewer.mMapDisplayCfg.setTileGridFontColor(viewer.mMap.getTileGridFontColor());	
				viewer.setModified(true);
			} else if ("tileGridFontShadow".equals(name)) {
				viewer.mSettings.setTileGridFontShadow(viewer.mMap.getTileGridFontShadow());
				viewer.mMapDisplayCfg.setTileGridFontShadow(viewer.mMap.getTileGridFontShadow());	
				viewer.setModified(true);
			} else if ("mapPosition".equals(name)) {
				// The center is saved as longitude and latitude, converted from the map's center
				// position; it goes to mSettings only, not to mMapDisplayCfg.
				Point2D.Double lonlat = viewer.mMap.getLongitudeLatitude(viewer.mMap.getCenterPosition());
				viewer.mSettings.setCenterLongitude(lonlat.x);
				viewer.mSettings.setCenterLatitude(lonlat.y);
				viewer.setModified(true);
			} else if ("allowNetworkAccess".equals(name)) {
				// Network access and the outdated-tile option are kept in mSettings only; network
				// access also refreshes button state.
				viewer.mSettings.setAllowNetworkAccess(viewer.mMap.isAllowNetworkAccess());
				viewer.setModified(true);
				viewer.updateButtonState();
			} else if ("displayOutdatedCachedTiles".equals(name)) {
				viewer.mSettings.setDisplayOutdatedCachedTiles(viewer.mMap.isDisplayOutdatedCachedTiles());
				viewer.setModified(true);
			} else if ("tileCacheVisible".equals(name)) {
				viewer.mSettings.setDrawTileCache(viewer.mMap.isDrawTileCache());
				viewer.mMapDisplayCfg.setDrawTileCache(viewer.mMap.isDrawTileCache());	
				viewer.setModified(true);
				viewer.updateButtonState();
			}
			else if ("tileCacheZoom".equals(name)) {
				viewer.mSettings.setTileCacheZoom(viewer.mMap.getTileCacheZoom());
				viewer.mMapDisplayCfg.setTileCacheZoom(viewer.mMap.getTileCacheZoom());	
				viewer.setModified(true);
			}
			else if ("tileCacheUnavailableColor".equals(name)) {
				viewer.mSettings.setTileCacheUnavailableColor(viewer.mMap.getTileCacheUnavailableColor());
				viewer.mMapDisplayCfg.setTileCacheUnavailableColor(viewer.mMap.getTileCacheUnavailableColor());	
				viewer.setModified(true);
			}
			else if ("tileCacheOutdatedColor".equals(name)) {
				viewer.mSettings.setTileCacheOutdatedColor(viewer.mMap.getTileCacheOutdatedColor());
				viewer.mMapDisplayCfg.setTileCacheOutdatedColor(viewer.mMap.getTileCacheOutdatedColor());	
				viewer.setModified(true);
			}
			else if ("tileCacheUpToDateColor".equals(name)) {
				viewer.mSettings.setTileCacheUpToDateColor(viewer.mMap.getTileCacheUpToDateColor());
				viewer.mMapDisplayCfg.setTileCacheUpToDateColor(viewer.mMap.getTileCacheUpToDateColor());	
				viewer.setModified(true);
			}
		} finally {
			// Cleared in finally, so a setter that throws cannot leave mbUpdating stuck at true.
			viewer.mbUpdating = false;
		}
	}

}
