package net.brirodor.plugins.filehandler.geomapviewer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Copies one changed graph property from the graph configuration into the graph settings.
 */
class GeoMapViewer$5 implements PropertyChangeListener {
	final GeoMapViewer this$0;

	GeoMapViewer$5(GeoMapViewer viewer) {
		this.this$0 = viewer;
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Ignores events fired during the viewer's own bulk update to avoid a spurious modified
		// flag and repeated rebuilds.
		if (this.this$0.mbUpdating) {
			return;
		}
		boolean changed = false;
		String propertyName = event.getPropertyName();
		// Each branch reads the fresh value from the configuration instead of the event, so the
		// settings always match the bean's current state.
		if ("movingAverageSize".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setMovingAverageSize(this.this$0.mGPXGraphCfg.getMovingAverageSize());
			changed = true;
		} else if ("lineThickness".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setLineThickness(this.this$0.mGPXGraphCfg.getLineThickness());
			changed = true;
		} else if ("transparency".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setTransparency(this.this$0.mGPXGraphCfg.getTransparency());
			changed = true;
		} else if ("axisGap".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setAxisGap(this.this$0.mGPXGraphCfg.getAxisGap());
			changed = true;
		} else if ("fillArea".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setFillArea(this.this$0.mGPXGraphCfg.isFillArea());
			changed = true;
		} else if ("preferTimeAxis".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setPreferTimeAxis(this.this$0.mGPXGraphCfg.isPreferTimeAxis());
			changed = true;
		} else if ("altitudeFromZero".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setAltitudeFromZero(this.this$0.mGPXGraphCfg.isAltitudeFromZero());
			changed = true;
		} else if ("traceMouse".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setTraceMouse(this.this$0.mGPXGraphCfg.isTraceMouse());
			changed = true;
		} else if ("displayAxisLabels".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setDisplayAxisLabels(this.this$0.mGPXGraphCfg.isDisplayAxisLabels());
			changed = true;
		} else if ("displayDistance".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setDisplayDistance(this.this$0.mGPXGraphCfg.isDisplayDistance());
			changed = true;
		} else if ("displaySlope".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setDisplaySlope(this.this$0.mGPXGraphCfg.isDisplaySlope());
			changed = true;
		} else if ("displaySpeed".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setDisplaySpeed(this.this$0.mGPXGraphCfg.isDisplaySpeed());
			changed = true;
		} else if ("slopeCap".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setSlopeCap(this.this$0.mGPXGraphCfg.getSlopeCap());
			changed = true;
		} else if ("speedCap".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setSpeedCap(this.this$0.mGPXGraphCfg.getSpeedCap());
			changed = true;
		} else if ("innerBackground".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setInnerBackground(this.this$0.mGPXGraphCfg.getInnerBackground());
			changed = true;
		} else if ("outerBackground".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setOuterBackground(this.this$0.mGPXGraphCfg.getOuterBackground());
			changed = true;
		} else if ("fontColor".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setFontColor(this.this$0.mGPXGraphCfg.getFontColor());
			changed = true;
		} else if ("gridColor".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setGridColor(this.this$0.mGPXGraphCfg.getGridColor());
			changed = true;
		} else if ("altitudeColor".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setAltitudeColor(this.this$0.mGPXGraphCfg.getAltitudeColor());
			changed = true;
		} else if ("distanceColor".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setDistanceColor(this.this$0.mGPXGraphCfg.getDistanceColor());
			changed = true;
		} else if ("slopeColor".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setSlopeColor(this.this$0.mGPXGraphCfg.getSlopeColor());
			changed = true;
		} else if ("speedColor".equals(propertyName)) {
			this.this$0.mGPXGraphSettings.setSpeedColor(this.this$0.mGPXGraphCfg.getSpeedColor());
			changed = true;
		}
		// A rebuild rather than a repaint is needed because these settings change the graph's
		// computed content, such as averaging and caps.
		if (changed) {
			this.this$0.setModified(true);
			this.this$0.mGPXGraph.rebuildGraph();
		}
	}
}
