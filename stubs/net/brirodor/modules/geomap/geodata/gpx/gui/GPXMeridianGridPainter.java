// Stand-in for the GPX module's meridian grid painter: lines of constant longitude and latitude with labels.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.math.BigDecimal;

import net.brirodor.modules.geomap.MapInfoPainter;
import net.brirodor.modules.geomap.MapPanel;
import net.brirodor.modules.geomap.MapTileProviderSettings;

/**
 * Draws the meridian grid when the map settings ask for it, at the roundest spacing that keeps
 * lines at least MIN_PIXELS apart.
 */
public class GPXMeridianGridPainter implements MapInfoPainter {

    /** Grid spacings [minutes of arc]. */
    private static final double[] STEPS = { 0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1, 2, 5, 10, 15, 30, 60, 120, 300,
            600, 900, 1800, 2700 };
    private static final int MIN_PIXELS = 80;

    private final MapTileProviderSettings mSettings;

    public GPXMeridianGridPainter(final MapTileProviderSettings settings, final GPXDisplaySettings display) {
        mSettings = settings;
    }

    @Override
    public void paintInfo(final Graphics2D g, final MapPanel map) {
        if (!mSettings.isDrawMeridianGrid()) {
            return;
        }
        final int w = map.getWidth();
        final int h = map.getHeight();
        final Point2D.Double min = map.getLongitudeLatitude(0, h);
        final Point2D.Double max = map.getLongitudeLatitude(w, 0);
        final Graphics2D g2 = GPXInfoPainter.prepare(g);
        g2.setFont(new Font(mSettings.getMeridianGridFontName(), Font.PLAIN, g.getFont().getSize()));
        final int nAscent = g2.getFontMetrics().getAscent();
        for (final boolean bLon : new boolean[] { true, false }) {
            final double dMin = bLon ? min.x : min.y;
            final double dMax = bLon ? max.x + (max.x < min.x ? 360 : 0) : max.y; // view across 180°
            final double dStep = chooseStep((dMax - dMin) * MIN_PIXELS / (bLon ? w : h));
            for (long i = (long) Math.ceil(dMin / dStep); i * dStep <= dMax; i++) {
                final double d = i * dStep;
                final Point p = map.computePosition(bLon ? d : min.x, bLon ? min.y : d);
                g2.setColor(mSettings.getMeridianGridColor());
                if (bLon) {
                    g2.drawLine(p.x, 0, p.x, h);
                } else {
                    g2.drawLine(0, p.y, w, p.y);
                }
                GPXInfoPainter.drawLabel(g2, format(bLon ? d - 360 * Math.floor((d + 180) / 360) : d, bLon),
                        bLon ? p.x + 3 : 3, bLon ? nAscent + 2 : p.y - 3,
                        mSettings.getMeridianGridFontColor(), mSettings.getMeridianGridFontShadow());
            }
        }
        g2.dispose();
    }

    /** The smallest spacing [degrees] of at least dMinDegrees. */
    private static double chooseStep(final double dMinDegrees) {
        for (final double dMinutes : STEPS) {
            if (dMinutes / 60 >= dMinDegrees) {
                return dMinutes / 60;
            }
        }
        return STEPS[STEPS.length - 1] / 60;
    }

    /** Degrees and minutes with hemisphere, e.g. 8°32.5'E. */
    static String format(final double dDegrees, final boolean bLongitude) {
        final long n = Math.round(Math.abs(dDegrees) * 6000);
        return n / 6000 + "\u00b0"
                + (n % 6000 == 0 ? "" : BigDecimal.valueOf(n % 6000, 2).stripTrailingZeros().toPlainString() + "'")
                + (n == 0 ? "" : "EWNS".charAt((bLongitude ? 0 : 2) + (dDegrees < 0 ? 1 : 0)));
    }
}
