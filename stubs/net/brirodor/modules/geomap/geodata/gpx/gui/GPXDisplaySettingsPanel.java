// Stand-in for the GPX module's display settings form: one row per display setting.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.Color;

import net.brirodor.gui.widget.JResourcePanel;

/**
 * A form of the GPX display settings; every change fires a property change named after the setting.
 */
public class GPXDisplaySettingsPanel extends JResourcePanel {

    private static final long serialVersionUID = 1L;

    private final GPXPropertyTable mTable = new GPXPropertyTable(GPXDisplaySettings.PROPERTIES);

    public GPXDisplaySettingsPanel() {
        mTable.buildForm(this, e -> firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue()));
    }

    public int getAnchorIconSize() { return mTable.get("anchorIconSize"); }
    public void setAnchorIconSize(int n) { mTable.set("anchorIconSize", n); }
    public boolean isDrawAnchorIcon() { return mTable.get("drawAnchorIcon"); }
    public void setDrawAnchorIcon(boolean b) { mTable.set("drawAnchorIcon", b); }
    public int getWayPointIconSize() { return mTable.get("wayPointIconSize"); }
    public void setWayPointIconSize(int n) { mTable.set("wayPointIconSize", n); }
    public boolean isDrawWayPointNames() { return mTable.get("drawWayPointNames"); }
    public void setDrawWayPointNames(boolean b) { mTable.set("drawWayPointNames", b); }
    public int getRouteLineThickness() { return mTable.get("routeLineThickness"); }
    public void setRouteLineThickness(int n) { mTable.set("routeLineThickness", n); }
    public int getRoutePointIconSize() { return mTable.get("routePointIconSize"); }
    public void setRoutePointIconSize(int n) { mTable.set("routePointIconSize", n); }
    public boolean isDrawRoutePointIcons() { return mTable.get("drawRoutePointIcons"); }
    public void setDrawRoutePointIcons(boolean b) { mTable.set("drawRoutePointIcons", b); }
    public boolean isDrawRoutePointNames() { return mTable.get("drawRoutePointNames"); }
    public void setDrawRoutePointNames(boolean b) { mTable.set("drawRoutePointNames", b); }
    public int getTrackLineThickness() { return mTable.get("trackLineThickness"); }
    public void setTrackLineThickness(int n) { mTable.set("trackLineThickness", n); }
    public int getTrackPointIconSize() { return mTable.get("trackPointIconSize"); }
    public void setTrackPointIconSize(int n) { mTable.set("trackPointIconSize", n); }
    public boolean isDrawTrackPointIcons() { return mTable.get("drawTrackPointIcons"); }
    public void setDrawTrackPointIcons(boolean b) { mTable.set("drawTrackPointIcons", b); }
    public boolean isDrawTrackPointNames() { return mTable.get("drawTrackPointNames"); }
    public void setDrawTrackPointNames(boolean b) { mTable.set("drawTrackPointNames", b); }
    public int getSelectionThickness() { return mTable.get("selectionThickness"); }
    public void setSelectionThickness(int n) { mTable.set("selectionThickness", n); }
    public int getSelectionIconSize() { return mTable.get("selectionIconSize"); }
    public void setSelectionIconSize(int n) { mTable.set("selectionIconSize", n); }
    public boolean isDrawSelection() { return mTable.get("drawSelection"); }
    public void setDrawSelection(boolean b) { mTable.set("drawSelection", b); }
    public boolean isAutoUpdateStats() { return mTable.get("autoUpdateStats"); }
    public void setAutoUpdateStats(boolean b) { mTable.set("autoUpdateStats", b); }
    public boolean isAutoUpdateGraph() { return mTable.get("autoUpdateGraph"); }
    public void setAutoUpdateGraph(boolean b) { mTable.set("autoUpdateGraph", b); }
    public Color getSelectionFillColor() { return mTable.get("selectionFillColor"); }
    public void setSelectionFillColor(Color c) { mTable.set("selectionFillColor", c); }
    public Color getIconOutlineColor() { return mTable.get("iconOutlineColor"); }
    public void setIconOutlineColor(Color c) { mTable.set("iconOutlineColor", c); }
    public Color getDefaultFillColor() { return mTable.get("defaultFillColor"); }
    public void setDefaultFillColor(Color c) { mTable.set("defaultFillColor", c); }
    public Color getGPXFontColor() { return mTable.get("gpxFontColor"); }
    public void setGPXFontColor(Color c) { mTable.set("gpxFontColor", c); }
    public Color getGPXFontShadow() { return mTable.get("gpxFontShadow"); }
    public void setGPXFontShadow(Color c) { mTable.set("gpxFontShadow", c); }
}
