// Stand-in for the GPX module's statistics graph settings: how the altitude graph is drawn.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.Color;
import java.util.Properties;

/**
 * Holds the graph settings, stored under "gpx.graph." + property name. Moving average size is in
 * points (1 = none), transparency in percent, axis gap in pixels, slope cap in %, speed cap in km/h.
 */
public class GPXStatisticsGraphSettings {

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

    public int getMovingAverageSize() { return mTable.get("movingAverageSize"); }
    public void setMovingAverageSize(int n) { mTable.set("movingAverageSize", n); }
    public int getLineThickness() { return mTable.get("lineThickness"); }
    public void setLineThickness(int n) { mTable.set("lineThickness", n); }
    public int getTransparency() { return mTable.get("transparency"); }
    public void setTransparency(int n) { mTable.set("transparency", n); }
    public int getAxisGap() { return mTable.get("axisGap"); }
    public void setAxisGap(int n) { mTable.set("axisGap", n); }
    public boolean isFillArea() { return mTable.get("fillArea"); }
    public void setFillArea(boolean b) { mTable.set("fillArea", b); }
    public boolean isPreferTimeAxis() { return mTable.get("preferTimeAxis"); }
    public void setPreferTimeAxis(boolean b) { mTable.set("preferTimeAxis", b); }
    public boolean isAltitudeFromZero() { return mTable.get("altitudeFromZero"); }
    public void setAltitudeFromZero(boolean b) { mTable.set("altitudeFromZero", b); }
    public boolean isTraceMouse() { return mTable.get("traceMouse"); }
    public void setTraceMouse(boolean b) { mTable.set("traceMouse", b); }
    public boolean isDisplayAxisLabels() { return mTable.get("displayAxisLabels"); }
    public void setDisplayAxisLabels(boolean b) { mTable.set("displayAxisLabels", b); }
    public boolean isDisplayDistance() { return mTable.get("displayDistance"); }
    public void setDisplayDistance(boolean b) { mTable.set("displayDistance", b); }
    public boolean isDisplaySlope() { return mTable.get("displaySlope"); }
    public void setDisplaySlope(boolean b) { mTable.set("displaySlope", b); }
    public boolean isDisplaySpeed() { return mTable.get("displaySpeed"); }
    public void setDisplaySpeed(boolean b) { mTable.set("displaySpeed", b); }
    public double getSlopeCap() { return mTable.get("slopeCap"); }
    public void setSlopeCap(double d) { mTable.set("slopeCap", d); }
    public double getSpeedCap() { return mTable.get("speedCap"); }
    public void setSpeedCap(double d) { mTable.set("speedCap", d); }
    public Color getInnerBackground() { return mTable.get("innerBackground"); }
    public void setInnerBackground(Color c) { mTable.set("innerBackground", c); }
    public Color getOuterBackground() { return mTable.get("outerBackground"); }
    public void setOuterBackground(Color c) { mTable.set("outerBackground", c); }
    public Color getFontColor() { return mTable.get("fontColor"); }
    public void setFontColor(Color c) { mTable.set("fontColor", c); }
    public Color getGridColor() { return mTable.get("gridColor"); }
    public void setGridColor(Color c) { mTable.set("gridColor", c); }
    public Color getAltitudeColor() { return mTable.get("altitudeColor"); }
    public void setAltitudeColor(Color c) { mTable.set("altitudeColor", c); }
    public Color getDistanceColor() { return mTable.get("distanceColor"); }
    public void setDistanceColor(Color c) { mTable.set("distanceColor", c); }
    public Color getSlopeColor() { return mTable.get("slopeColor"); }
    public void setSlopeColor(Color c) { mTable.set("slopeColor", c); }
    public Color getSpeedColor() { return mTable.get("speedColor"); }
    public void setSpeedColor(Color c) { mTable.set("speedColor", c); }
}
