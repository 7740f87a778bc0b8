// Stand-in for the GPX module's display settings: how GPX data, selection and anchor are drawn.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.Color;
import java.util.Properties;

/**
 * Holds the GPX display settings, stored under "gpx.display." + property name.
 */
public class GPXDisplaySettings implements GPXDisplayProperties {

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

    @Override
    public GPXPropertyTable table() {
        return mTable;
    }
}
