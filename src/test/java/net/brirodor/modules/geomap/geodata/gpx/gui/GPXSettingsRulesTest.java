/*
 * Checks that the GPX display settings and the graph settings write to and read back from one
 * shared Properties object, then the graph panel's series helpers and the length format. Because
 * both settings objects store into the same Properties, their keys must not overlap or one would
 * overwrite the other.
 */
package net.brirodor.modules.geomap.geodata.gpx.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** Storing the GPX settings, the graph's series computations and the length format. */
class GPXSettingsRulesTest {

    @Test
    void bothSettingsSurviveStoreAndLoad() {
        final GPXDisplaySettings display = new GPXDisplaySettings();
        display.setSelectionFillColor(new Color(10, 20, 30, 40));
        display.setDrawSelection(false);
        final GPXStatisticsGraphSettings graph = new GPXStatisticsGraphSettings();
        graph.setSpeedCap(12.5);
        graph.setMovingAverageSize(7);
        final Properties properties = new Properties();
        display.storeTo(properties);
        graph.storeTo(properties);
        final GPXDisplaySettings displayLoaded = new GPXDisplaySettings();
        final GPXStatisticsGraphSettings graphLoaded = new GPXStatisticsGraphSettings();
        displayLoaded.loadFrom(properties);
        graphLoaded.loadFrom(properties);
        assertEquals(new Color(10, 20, 30, 40), displayLoaded.getSelectionFillColor());
        assertFalse(displayLoaded.isDrawSelection());
        assertTrue(displayLoaded.isDrawAnchorIcon());
        assertEquals(12.5, graphLoaded.getSpeedCap());
        assertEquals(7, graphLoaded.getMovingAverageSize());
    }

    @Test
    void seriesAreAveragedDerivedAndCapped() {
        // The window of 3 shrinks at the ends: the first value averages 1 and 2 to 1.5, the middle
        // ones average three values, such as 2, 3 and 4 to 3, and the last averages 4 and 5 to
        // 4.5.
        assertArrayEquals(new double[] { 1.5, 2, 3, 4, 4.5 },
                GPXStatisticsGraphPanel.movingAverage(new double[] { 1, 2, 3, 4, 5 }, 3), 1e-9);
        // Each rate is the change over the step scaled by 100: (110 - 100) / (100 - 0) × 100 = 10
        // and (105 - 110) / 100 × 100 = -5; the first point has no predecessor and gives NaN.
        assertArrayEquals(new double[] { Double.NaN, 10, -5 },
                GPXStatisticsGraphPanel.rates(new double[] { 100, 110, 105 }, new double[] { 0, 100, 200 }, 100), 1e-9);
        // Values are clamped on both sides into -20 to 20.
        assertArrayEquals(new double[] { -20, 10, 20 },
                GPXStatisticsGraphPanel.cap(new double[] { -50, 10, 50 }, 20), 1e-9);
    }

    @Test
    void lengthsBelowAndAboveOneKilometer() {
        // Below 1000 m the length has one decimal and the unit m; from there on kilometres with
        // three decimals, so 1234.6 rounds to 1.235 km.
        assertEquals("12.3 m", GPXStatisticsPanel.formatLength(12.34));
        assertEquals("1.235 km", GPXStatisticsPanel.formatLength(1234.6));
    }
}
