// Stand-in for the GPX module's display settings: the accessors that the settings and their form share.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.Color;

/**
 * The display settings by name, over the property table of the implementing class.
 */
interface GPXDisplayProperties {

    GPXPropertyTable table();

    default int getAnchorIconSize() { return table().get("anchorIconSize"); }
    default void setAnchorIconSize(int n) { table().set("anchorIconSize", n); }
    default boolean isDrawAnchorIcon() { return table().get("drawAnchorIcon"); }
    default void setDrawAnchorIcon(boolean b) { table().set("drawAnchorIcon", b); }
    default int getWayPointIconSize() { return table().get("wayPointIconSize"); }
    default void setWayPointIconSize(int n) { table().set("wayPointIconSize", n); }
    default boolean isDrawWayPointNames() { return table().get("drawWayPointNames"); }
    default void setDrawWayPointNames(boolean b) { table().set("drawWayPointNames", b); }
    default int getRouteLineThickness() { return table().get("routeLineThickness"); }
    default void setRouteLineThickness(int n) { table().set("routeLineThickness", n); }
    default int getRoutePointIconSize() { return table().get("routePointIconSize"); }
    default void setRoutePointIconSize(int n) { table().set("routePointIconSize", n); }
    default boolean isDrawRoutePointIcons() { return table().get("drawRoutePointIcons"); }
    default void setDrawRoutePointIcons(boolean b) { table().set("drawRoutePointIcons", b); }
    default boolean isDrawRoutePointNames() { return table().get("drawRoutePointNames"); }
    default void setDrawRoutePointNames(boolean b) { table().set("drawRoutePointNames", b); }
    default int getTrackLineThickness() { return table().get("trackLineThickness"); }
    default void setTrackLineThickness(int n) { table().set("trackLineThickness", n); }
    default int getTrackPointIconSize() { return table().get("trackPointIconSize"); }
    default void setTrackPointIconSize(int n) { table().set("trackPointIconSize", n); }
    default boolean isDrawTrackPointIcons() { return table().get("drawTrackPointIcons"); }
    default void setDrawTrackPointIcons(boolean b) { table().set("drawTrackPointIcons", b); }
    default boolean isDrawTrackPointNames() { return table().get("drawTrackPointNames"); }
    default void setDrawTrackPointNames(boolean b) { table().set("drawTrackPointNames", b); }
    default int getSelectionThickness() { return table().get("selectionThickness"); }
    default void setSelectionThickness(int n) { table().set("selectionThickness", n); }
    default int getSelectionIconSize() { return table().get("selectionIconSize"); }
    default void setSelectionIconSize(int n) { table().set("selectionIconSize", n); }
    default boolean isDrawSelection() { return table().get("drawSelection"); }
    default void setDrawSelection(boolean b) { table().set("drawSelection", b); }
    default boolean isAutoUpdateStats() { return table().get("autoUpdateStats"); }
    default void setAutoUpdateStats(boolean b) { table().set("autoUpdateStats", b); }
    default boolean isAutoUpdateGraph() { return table().get("autoUpdateGraph"); }
    default void setAutoUpdateGraph(boolean b) { table().set("autoUpdateGraph", b); }
    default Color getSelectionFillColor() { return table().get("selectionFillColor"); }
    default void setSelectionFillColor(Color c) { table().set("selectionFillColor", c); }
    default Color getIconOutlineColor() { return table().get("iconOutlineColor"); }
    default void setIconOutlineColor(Color c) { table().set("iconOutlineColor", c); }
    default Color getDefaultFillColor() { return table().get("defaultFillColor"); }
    default void setDefaultFillColor(Color c) { table().set("defaultFillColor", c); }
    default Color getGPXFontColor() { return table().get("gpxFontColor"); }
    default void setGPXFontColor(Color c) { table().set("gpxFontColor", c); }
    default Color getGPXFontShadow() { return table().get("gpxFontShadow"); }
    default void setGPXFontShadow(Color c) { table().set("gpxFontShadow", c); }
}
