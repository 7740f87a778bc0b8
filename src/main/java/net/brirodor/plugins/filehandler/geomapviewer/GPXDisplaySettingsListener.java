/*
 * Copies one GPX display setting at a time from the viewer's configuration bean mGPXDisplayCfg
 * into its display settings mGPXDisplaySettings when the bean fires a property change, then marks
 * the viewer modified and repaints the map. The new value is read back from the bean rather than
 * taken from the event, so the bean must already hold it when it fires. Events that arrive while
 * the viewer's mbUpdating flag is set are dropped, so they neither copy a value nor mark the
 * viewer modified.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class GPXDisplaySettingsListener implements PropertyChangeListener {
	/**
	 * Viewer whose bean, display settings, modified state and map this listener reads and writes
	 * through its fields.
	 */
	final GeoMapViewer viewer;

	GPXDisplaySettingsListener(GeoMapViewer viewer) {
		this.viewer = viewer;
	}

	public void propertyChange(PropertyChangeEvent event) {
		// This early return skips the copy, the modified mark and the repaint alike.
		if (viewer.mbUpdating) {
			return;
		}
		// Stays false for any property name not matched below, so such an event causes neither a
		// modified mark nor a repaint.
		boolean changed = false;
		// Each comparison puts the constant first, so a null property name, which
		// PropertyChangeEvent allows for an unspecified change, falls through every branch without
		// an exception.
		String propertyName = event.getPropertyName();
		// Each branch pairs one bean property name with the matching getter and setter; a display
		// setting with no branch here never reaches the drawn map or the modified state.
		if ("anchorIconSize".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setAnchorIconSize(viewer.mGPXDisplayCfg.getAnchorIconSize());
			changed = true;
		} else if ("drawAnchorIcon".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setDrawAnchorIcon(viewer.mGPXDisplayCfg.isDrawAnchorIcon());
			changed = true;
		} else if ("wayPointIconSize".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setWayPointIconSize(viewer.mGPXDisplayCfg.getWayPointIconSize());
			changed = true;
		} else if ("drawWayPointNames".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setDrawWayPointNames(viewer.mGPXDisplayCfg.isDrawWayPointNames());
			changed = true;
		} else if ("routeLineThickness".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setRouteLineThickness(viewer.mGPXDisplayCfg.getRouteLineThickness());
			changed = true;
		} else if ("routePointIconSize".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setRoutePointIconSize(viewer.mGPXDisplayCfg.getRoutePointIconSize());
			changed = true;
		} else if ("drawRoutePointIcons".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setDrawRoutePointIcons(viewer.mGPXDisplayCfg.isDrawRoutePointIcons());
			changed = true;
		} else if ("drawRoutePointNames".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setDrawRoutePointNames(viewer.mGPXDisplayCfg.isDrawRoutePointNames());
			changed = true;
		} else if ("trackLineThickness".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setTrackLineThickness(viewer.mGPXDisplayCfg.getTrackLineThickness());
			changed = true;
		} else if ("trackPointIconSize".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setTrackPointIconSize(viewer.mGPXDisplayCfg.getTrackPointIconSize());
			changed = true;
		} else if ("drawTrackPointIcons".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setDrawTrackPointIcons(viewer.mGPXDisplayCfg.isDrawTrackPointIcons());
			changed = true;
		} else if ("drawTrackPointNames".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setDrawTrackPointNames(viewer.mGPXDisplayCfg.isDrawTrackPointNames());
			changed = true;
		} else if ("selectionThickness".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setSelectionThickness(viewer.mGPXDisplayCfg.getSelectionThickness());
			changed = true;
		} else if ("selectionIconSize".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setSelectionIconSize(viewer.mGPXDisplayCfg.getSelectionIconSize());
			changed = true;
		} else if ("drawSelection".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setDrawSelection(viewer.mGPXDisplayCfg.isDrawSelection());
			changed = true;
		} else if ("autoUpdateStats".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setAutoUpdateStats(viewer.mGPXDisplayCfg.isAutoUpdateStats());
			changed = true;
		} else if ("autoUpdateGraph".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setAutoUpdateGraph(viewer.mGPXDisplayCfg.isAutoUpdateGraph());
			changed = true;
		} else if ("selectionFillColor".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setSelectionFillColor(viewer.mGPXDisplayCfg.getSelectionFillColor());
			changed = true;
		} else if ("iconOutlineColor".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setIconOutlineColor(viewer.mGPXDisplayCfg.getIconOutlineColor());
			changed = true;
		} else if ("defaultFillColor".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setDefaultFillColor(viewer.mGPXDisplayCfg.getDefaultFillColor());
			changed = true;
		} else if ("gpxFontColor".equals(propertyName)) {
			// The string is compared with the event's property name, so it follows the bean's
			// spelling gpxFontColor, not the setter's setGPXFontColor.
			viewer.mGPXDisplaySettings.setGPXFontColor(viewer.mGPXDisplayCfg.getGPXFontColor());
			changed = true;
		} else if ("gpxFontShadow".equals(propertyName)) {
			viewer.mGPXDisplaySettings.setGPXFontShadow(viewer.mGPXDisplayCfg.getGPXFontShadow());
			changed = true;
		}
		// One modified mark and one repaint per accepted event; setting the way point icon size to
		// 30 on the bean, for example, leaves the settings at 30, the viewer modified and the map
		// redrawn.
		if (changed) {
			viewer.setModified(true);
			viewer.mMap.repaint();
		}
	}
}
