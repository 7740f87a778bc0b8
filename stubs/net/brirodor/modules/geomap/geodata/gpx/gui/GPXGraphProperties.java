// Stand-in for the GPX module's statistics graph settings: the accessors that the settings and their form share.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.Color;

/**
 * The statistics graph settings by name, over the property table of the implementing class.
 */
interface GPXGraphProperties {

    GPXPropertyTable table();

    default int getMovingAverageSize() { return table().get("movingAverageSize"); }
    default void setMovingAverageSize(int n) { table().set("movingAverageSize", n); }
    default int getLineThickness() { return table().get("lineThickness"); }
    default void setLineThickness(int n) { table().set("lineThickness", n); }
    default int getTransparency() { return table().get("transparency"); }
    default void setTransparency(int n) { table().set("transparency", n); }
    default int getAxisGap() { return table().get("axisGap"); }
    default void setAxisGap(int n) { table().set("axisGap", n); }
    default boolean isFillArea() { return table().get("fillArea"); }
    default void setFillArea(boolean b) { table().set("fillArea", b); }
    default boolean isPreferTimeAxis() { return table().get("preferTimeAxis"); }
    default void setPreferTimeAxis(boolean b) { table().set("preferTimeAxis", b); }
    default boolean isAltitudeFromZero() { return table().get("altitudeFromZero"); }
    default void setAltitudeFromZero(boolean b) { table().set("altitudeFromZero", b); }
    default boolean isTraceMouse() { return table().get("traceMouse"); }
    default void setTraceMouse(boolean b) { table().set("traceMouse", b); }
    default boolean isDisplayAxisLabels() { return table().get("displayAxisLabels"); }
    default void setDisplayAxisLabels(boolean b) { table().set("displayAxisLabels", b); }
    default boolean isDisplayDistance() { return table().get("displayDistance"); }
    default void setDisplayDistance(boolean b) { table().set("displayDistance", b); }
    default boolean isDisplaySlope() { return table().get("displaySlope"); }
    default void setDisplaySlope(boolean b) { table().set("displaySlope", b); }
    default boolean isDisplaySpeed() { return table().get("displaySpeed"); }
    default void setDisplaySpeed(boolean b) { table().set("displaySpeed", b); }
    default double getSlopeCap() { return table().get("slopeCap"); }
    default void setSlopeCap(double d) { table().set("slopeCap", d); }
    default double getSpeedCap() { return table().get("speedCap"); }
    default void setSpeedCap(double d) { table().set("speedCap", d); }
    default Color getInnerBackground() { return table().get("innerBackground"); }
    default void setInnerBackground(Color c) { table().set("innerBackground", c); }
    default Color getOuterBackground() { return table().get("outerBackground"); }
    default void setOuterBackground(Color c) { table().set("outerBackground", c); }
    default Color getFontColor() { return table().get("fontColor"); }
    default void setFontColor(Color c) { table().set("fontColor", c); }
    default Color getGridColor() { return table().get("gridColor"); }
    default void setGridColor(Color c) { table().set("gridColor", c); }
    default Color getAltitudeColor() { return table().get("altitudeColor"); }
    default void setAltitudeColor(Color c) { table().set("altitudeColor", c); }
    default Color getDistanceColor() { return table().get("distanceColor"); }
    default void setDistanceColor(Color c) { table().set("distanceColor", c); }
    default Color getSlopeColor() { return table().get("slopeColor"); }
    default void setSlopeColor(Color c) { table().set("slopeColor", c); }
    default Color getSpeedColor() { return table().get("speedColor"); }
    default void setSpeedColor(Color c) { table().set("speedColor", c); }
}
