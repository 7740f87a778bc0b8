// Stand-in for the GPX module's statistics graph settings: how the altitude graph is drawn.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.Color;
import java.util.Properties;

/**
 * Holds the graph settings, stored under "gpx.graph." + property name. Moving average size is in
 * points (1 = none), transparency in percent, axis gap in pixels, slope cap in %, speed cap in km/h.
 */
public class GPXStatisticsGraphSettings implements GPXGraphProperties {

    /** Name, default (and range for numbers) of each property; also drives the settings form. */
    static final Object[] PROPERTIES = { "movingAverageSize", 1, 1, 99, "lineThickness", 2, 1, 10,
            "transparency", 0, 0, 100, "axisGap", 4, 0, 50, "fillArea", true, "preferTimeAxis", false,
            "altitudeFromZero", false, "traceMouse", true, "displayAxisLabels", true,
            "displayDistance", false, "displaySlope", false, "displaySpeed", false,
            "slopeCap", 30.0, 1.0, 100.0, "speedCap", 60.0, 1.0, 1000.0,
            "innerBackground", Color.WHITE, "outerBackground", new Color(238, 238, 238),
            "fontColor", Color.DARK_GRAY, "gridColor", Color.LIGHT_GRAY, "altitudeColor", new Color(64, 160, 64),
            "distanceColor", Color.BLUE, "slopeColor", new Color(224, 96, 0), "speedColor", Color.MAGENTA };

    private final GPXPropertyTable mTable = new GPXPropertyTable(PROPERTIES);

    public void loadFrom(final Properties props) { mTable.loadFrom(props, "gpx.graph."); }
    public void storeTo(final Properties props) { mTable.storeTo(props, "gpx.graph."); }

    @Override
    public GPXPropertyTable table() {
        return mTable;
    }
}
