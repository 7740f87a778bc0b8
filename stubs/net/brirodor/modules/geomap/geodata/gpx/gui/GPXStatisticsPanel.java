// Stand-in for the GPX module's statistics panel: the figures of one route or track segment.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.brirodor.gui.widget.JResourcePanel;
import net.brirodor.modules.geomap.geodata.gpx.GPXStatistics;

/**
 * Shows points, length, duration, elevation range, ascent, descent and average speed; "-" marks
 * what the data lacks.
 */
public class GPXStatisticsPanel extends JResourcePanel {

    private static final long serialVersionUID = 1L;

    private static final String[] KEYS = { "points", "length", "duration", "min_elevation",
            "max_elevation", "ascent", "descent", "average_speed" };

    private final JLabel[] mValues = new JLabel[KEYS.length];

    public GPXStatisticsPanel() {
        final JPanel grid = GPXPropertyTable.createGrid(this);
        for (int i = 0; i < KEYS.length; i++) {
            GPXPropertyTable.addRow(grid, getString(KEYS[i]), mValues[i] = new JLabel());
        }
    }

    /**
     * Meters as "12.3 m" below 1000 m, else as "1.235 km", always with '.' as decimal separator.
     */
    public static String formatLength(final double dMeters) {
        return dMeters < 999.95d ? format("%.1f m", dMeters) : format("%.3f km", dMeters / 1000.0d);
    }

    /** The number in the pattern, or "-" for NaN. */
    private static String format(final String sPattern, final double d) {
        return Double.isNaN(d) ? "-" : String.format(Locale.ROOT, sPattern, d);
    }

    /**
     * Shows the figures of stats; null clears them like reset().
     */
    public void loadData(final GPXStatistics stats) {
        if (stats == null) {
            reset();
            return;
        }
        final long nSeconds = stats.getDuration() / 1000L;
        final double dNoElevation = Double.isNaN(stats.getMinElevation()) ? Double.NaN : 0.0d;
        final String[] texts = { String.valueOf(stats.getPointCount()), formatLength(stats.getLength()),
                nSeconds <= 0 ? "-" : String.format("%d:%02d:%02d", nSeconds / 3600, nSeconds / 60 % 60, nSeconds % 60),
                format("%.1f m", stats.getMinElevation()), format("%.1f m", stats.getMaxElevation()),
                format("%.1f m", stats.getAscent() + dNoElevation), format("%.1f m", stats.getDescent() + dNoElevation),
                format("%.1f km/h", stats.getAverageSpeed() * 3.6d) };
        for (int i = 0; i < texts.length; i++) {
            mValues[i].setText(texts[i]);
        }
    }

    /** Clears all values. */
    public void reset() {
        for (final JLabel label : mValues) {
            label.setText("");
        }
    }
}
