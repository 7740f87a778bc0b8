// Stand-in for the GPX module's display settings: how GPX data, selection and anchor are drawn.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.Color;
import java.util.Properties;

/**
 * Holds the GPX display settings, stored under "gpx.display." + property name.
 */
public class GPXDisplaySettings {

    /** Name, default (and range for numbers) of each property; also drives the settings form. */
    static final Object[] PROPERTIES = { "anchorIconSize", 16, 1, 64, "drawAnchorIcon", true,
            "wayPointIconSize", 12, 1, 64, "drawWayPointNames", true,
            "routeLineThickness", 3, 1, 20, "routePointIconSize", 8, 1, 64, "drawRoutePointIcons", true, "drawRoutePointNames", false,
            "trackLineThickness", 3, 1, 20, "trackPointIconSize", 6, 1, 64, "drawTrackPointIcons", false, "drawTrackPointNames", false,
            "selectionThickness", 6, 1, 20, "selectionIconSize", 14, 1, 64, "drawSelection", true,
            "autoUpdateStats", true, "autoUpdateGraph", true,
            "selectionFillColor", new Color(255, 255, 0, 160), "iconOutlineColor", Color.BLACK,
            "defaultFillColor", new Color(0, 96, 255), "gpxFontColor", Color.BLACK, "gpxFontShadow", Color.WHITE };

    private final GPXPropertyTable mTable = new GPXPropertyTable(PROPERTIES);

    public void loadFrom(final Properties props) { mTable.loadFrom(props, "gpx.display."); }
    public void storeTo(final Properties props) { mTable.storeTo(props, "gpx.display."); }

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
