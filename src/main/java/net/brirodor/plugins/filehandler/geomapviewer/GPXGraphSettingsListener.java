/*
 * Mirrors graph-setting edits into the live graph. When a known property changes, its value is
 * read back from the viewer's mGPXGraphCfg and copied into mGPXGraphSettings. The viewer is then
 * flagged as modified and the graph is rebuilt once. Events that arrive while the viewer's
 * mbUpdating flag is set are dropped, and property names not listed below change nothing and cause
 * no rebuild.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class GPXGraphSettingsListener implements PropertyChangeListener {
	final GeoMapViewer viewer;

	GPXGraphSettingsListener(GeoMapViewer viewer) {
		this.viewer = viewer;
	}

	public void propertyChange(PropertyChangeEvent event) {
		// While the viewer sets values itself, each one would otherwise mark the document modified
		// and trigger its own graph rebuild.
		if (viewer.mbUpdating) {
			return;
		}
		// Set only when the property name matches one of the branches below, so one event causes
		// at most one rebuild.
		boolean changed = false;
		String propertyName = event.getPropertyName();
		if ("movingAverageSize".equals(propertyName)) {
			// Each branch reads from mGPXGraphCfg rather than from event.getNewValue(), so the
			// settings take whatever the configuration object reports now. For example, a
			// movingAverageSize event copies getMovingAverageSize() into the settings.
			viewer.mGPXGraphSettings.setMovingAverageSize(viewer.mGPXGraphCfg.getMovingAverageSize());
			changed = true;
		} else if ("lineThickness".equals(propertyName)) {
			viewer.mGPXGraphSettings.setLineThickness(viewer.mGPXGraphCfg.getLineThickness());
			changed = true;
		} else if ("transparency".equals(propertyName)) {
			viewer.mGPXGraphSettings.setTransparency(viewer.mGPXGraphCfg.getTransparency());
			changed = true;
		} else if ("axisGap".equals(propertyName)) {
			viewer.mGPXGraphSettings.setAxisGap(viewer.mGPXGraphCfg.getAxisGap());
			changed = true;
		} else if ("fillArea".equals(propertyName)) {
			viewer.mGPXGraphSettings.setFillArea(viewer.mGPXGraphCfg.isFillArea());
			changed = true;
		} else if ("preferTimeAxis".equals(propertyName)) {
			viewer.mGPXGraphSettings.setPreferTimeAxis(viewer.mGPXGraphCfg.isPreferTimeAxis());
			changed = true;
		} else if ("altitudeFromZero".equals(propertyName)) {
			viewer.mGPXGraphSettings.setAltitudeFromZero(viewer.mGPXGraphCfg.isAltitudeFromZero());
			changed = true;
		} else if ("traceMouse".equals(propertyName)) {
			viewer.mGPXGraphSettings.setTraceMouse(viewer.mGPXGraphCfg.isTraceMouse());
			changed = true;
		} else if ("displayAxisLabels".equals(propertyName)) {
			viewer.mGPXGraphSettings.setDisplayAxisLabels(viewer.mGPXGraphCfg.isDisplayAxisLabels());
			changed = true;
		} else if ("displayDistance".equals(propertyName)) {
			viewer.mGPXGraphSettings.setDisplayDistance(viewer.mGPXGraphCfg.isDisplayDistance());
			changed = true;
		} else if ("displaySlope".equals(propertyName)) {
			viewer.mGPXGraphSettings.setDisplaySlope(viewer.mGPXGraphCfg.isDisplaySlope());
			changed = true;
		} else if ("displaySpeed".equals(propertyName)) {
			viewer.mGPXGraphSettings.setDisplaySpeed(viewer.mGPXGraphCfg.isDisplaySpeed());
			changed = true;
		} else if ("slopeCap".equals(propertyName)) {
			viewer.mGPXGraphSettings.setSlopeCap(viewer.mGPXGraphCfg.getSlopeCap());
			changed = true;
		} else if ("speedCap".equals(propertyName)) {
			viewer.mGPXGraphSettings.setSpeedCap(viewer.mGPXGraphCfg.getSpeedCap());
			changed = true;
		} else if ("innerBackground".equals(propertyName)) {
			viewer.mGPXGraphSettings.setInnerBackground(viewer.mGPXGraphCfg.getInnerBackground());
			changed = true;
		} else if ("outerBackground".equals(propertyName)) {
			viewer.mGPXGraphSettings.setOuterBackground(viewer.mGPXGraphCfg.getOuterBackground());
			changed = true;
		} else if ("fontColor".equals(propertyName)) {
			viewer.mGPXGraphSettings.setFontColor(viewer.mGPXGraphCfg.getFontColor());
			changed = true;
		} else if ("gridColor".equals(propertyName)) {
			viewer.mGPXGraphSettings.setGridColor(viewer.mGPXGraphCfg.getGridColor());
			changed = true;
		} else if ("altitudeColor".equals(propertyName)) {
			viewer.mGPXGraphSettings.setAltitudeColor(viewer.mGPXGraphCfg.getAltitudeColor());
			changed = true;
		} else if ("distanceColor".equals(propertyName)) {
			viewer.mGPXGraphSettings.setDistanceColor(viewer.mGPXGraphCfg.getDistanceColor());
			changed = true;
		} else if ("slopeColor".equals(propertyName)) {
			viewer.mGPXGraphSettings.setSlopeColor(viewer.mGPXGraphCfg.getSlopeColor());
			changed = true;
		} else if ("speedColor".equals(propertyName)) {
			viewer.mGPXGraphSettings.setSpeedColor(viewer.mGPXGraphCfg.getSpeedColor());
			changed = true;
		}
		// The modified flag is set before the rebuild. The rebuild follows every matched property,
		// including colour properties.
		if (changed) {
			viewer.setModified(true);
			viewer.mGPXGraph.rebuildGraph();
		}
	}
}
