package net.brirodor.plugins.filehandler.geomapviewer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Copies one changed GPX display property from the configuration bean into the live display
 * settings.
 */
class GeoMapViewer$4 implements PropertyChangeListener {
	final GeoMapViewer this$0;

	GeoMapViewer$4(GeoMapViewer viewer) {
		this.this$0 = viewer;
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Skips events raised while the viewer itself is filling the configuration, so loading
		// does not mark the document modified.
		if (this.this$0.mbUpdating) {
			return;
		}
		boolean changed = false;
		String propertyName = event.getPropertyName();
		// Property names must match those fired by the configuration bean exactly; an unmatched
		// name leaves changed false and is ignored.
		if ("anchorIconSize".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setAnchorIconSize(this.this$0.mGPXDisplayCfg.getAnchorIconSize());
			changed = true;
		} else if ("drawAnchorIcon".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setDrawAnchorIcon(this.this$0.mGPXDisplayCfg.isDrawAnchorIcon());
			changed = true;
		} else if ("wayPointIconSize".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setWayPointIconSize(this.this$0.mGPXDisplayCfg.getWayPointIconSize());
			changed = true;
		} else if ("drawWayPointNames".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setDrawWayPointNames(this.this$0.mGPXDisplayCfg.isDrawWayPointNames());
			changed = true;
		} else if ("routeLineThickness".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setRouteLineThickness(this.this$0.mGPXDisplayCfg.getRouteLineThickness());
			changed = true;
		} else if ("routePointIconSize".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setRoutePointIconSize(this.this$0.mGPXDisplayCfg.getRoutePointIconSize());
			changed = true;
		} else if ("drawRoutePointIcons".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setDrawRoutePointIcons(this.this$0.mGPXDisplayCfg.isDrawRoutePointIcons());
			changed = true;
		} else if ("drawRoutePointNames".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setDrawRoutePointNames(this.this$0.mGPXDisplayCfg.isDrawRoutePointNames());
			changed = true;
		} else if ("trackLineThickness".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setTrackLineThickness(this.this$0.mGPXDisplayCfg.getTrackLineThickness());
			changed = true;
		} else if ("trackPointIconSize".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setTrackPointIconSize(this.this$0.mGPXDisplayCfg.getTrackPointIconSize());
			changed = true;
		} else if ("drawTrackPointIcons".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setDrawTrackPointIcons(this.this$0.mGPXDisplayCfg.isDrawTrackPointIcons());
			changed = true;
		} else if ("drawTrackPointNames".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setDrawTrackPointNames(this.this$0.mGPXDisplayCfg.isDrawTrackPointNames());
			changed = true;
		} else if ("selectionThickness".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setSelectionThickness(this.this$0.mGPXDisplayCfg.getSelectionThickness());
			changed = true;
		} else if ("selectionIconSize".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setSelectionIconSize(this.this$0.mGPXDisplayCfg.getSelectionIconSize());
			changed = true;
		} else if ("drawSelection".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setDrawSelection(this.this$0.mGPXDisplayCfg.isDrawSelection());
			changed = true;
		} else if ("autoUpdateStats".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setAutoUpdateStats(this.this$0.mGPXDisplayCfg.isAutoUpdateStats());
			changed = true;
		} else if ("autoUpdateGraph".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setAutoUpdateGraph(this.this$0.mGPXDisplayCfg.isAutoUpdateGraph());
			changed = true;
		} else if ("selectionFillColor".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setSelectionFillColor(this.this$0.mGPXDisplayCfg.getSelectionFillColor());
			changed = true;
		} else if ("iconOutlineColor".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setIconOutlineColor(this.this$0.mGPXDisplayCfg.getIconOutlineColor());
			changed = true;
		} else if ("defaultFillColor".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setDefaultFillColor(this.this$0.mGPXDisplayCfg.getDefaultFillColor());
			changed = true;
		} else if ("gpxFontColor".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setGPXFontColor(this.this$0.mGPXDisplayCfg.getGPXFontColor());
			changed = true;
		} else if ("gpxFontShadow".equals(propertyName)) {
			this.this$0.mGPXDisplaySettings.setGPXFontShadow(this.this$0.mGPXDisplayCfg.getGPXFontShadow());
			changed = true;
		}
		// Only recognised properties mark the document modified and repaint the map; other events
		// cause no redraw.
		if (changed) {
			this.this$0.setModified(true);
			this.this$0.mMap.repaint();
		}
	}
}
