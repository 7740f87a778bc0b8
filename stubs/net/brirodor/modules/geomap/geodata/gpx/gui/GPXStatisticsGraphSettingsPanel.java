// Stand-in for the GPX module's graph settings form: one row per graph setting.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.Color;

import net.brirodor.gui.widget.JResourcePanel;

/**
 * A form of the graph settings; every change fires a property change named after the setting.
 */
public class GPXStatisticsGraphSettingsPanel extends JResourcePanel {

    private static final long serialVersionUID = 1L;

    private final GPXPropertyTable mTable = new GPXPropertyTable(GPXStatisticsGraphSettings.PROPERTIES);

    public GPXStatisticsGraphSettingsPanel() {
        mTable.buildForm(this, e -> firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue()));
    }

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
