// Stand-in for the GPX module's anchor painter: an anchor icon at the settings' anchor.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

import net.brirodor.modules.geomap.MapInfoPainter;
import net.brirodor.modules.geomap.MapPanel;
import net.brirodor.modules.geomap.MapTileProviderSettings;

/**
 * Draws an anchor of the anchor icon size at the anchor location when the display settings ask
 * for it: outline color under default fill color.
 */
public class GPXAnchorPainter implements MapInfoPainter {

    private final MapTileProviderSettings mSettings;
    private final GPXDisplaySettings mDisplay;

    public GPXAnchorPainter(final MapTileProviderSettings settings, final GPXDisplaySettings display) {
        mSettings = settings;
        mDisplay = display;
    }

    @Override
    public void paintInfo(final Graphics2D g, final MapPanel map) {
        if (mDisplay.isDrawAnchorIcon()) {
            final Point p = map.computePosition(mSettings.getAnchorLongitude(), mSettings.getAnchorLatitude());
            final double s = mDisplay.getAnchorIconSize();
            final Path2D.Double anchor = new Path2D.Double();
            anchor.append(new Ellipse2D.Double(p.x - s / 8, p.y - s / 2, s / 4, s / 4), false);
            anchor.append(new Line2D.Double(p.x, p.y - s / 4, p.x, p.y + s / 2), false);
            anchor.append(new Line2D.Double(p.x - s / 4, p.y - s / 8, p.x + s / 4, p.y - s / 8), false);
            anchor.append(new Arc2D.Double(p.x - 0.4 * s, p.y - 0.3 * s, 0.8 * s, 0.8 * s, 180, 180, Arc2D.OPEN), false);
            final float fWidth = Math.max(1.5f, (float) s / 10);
            final Graphics2D g2 = GPXInfoPainter.prepare(g);
            g2.setStroke(new BasicStroke(fWidth + 2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2.setColor(mDisplay.getIconOutlineColor());
            g2.draw(anchor);
            g2.setStroke(new BasicStroke(fWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2.setColor(mDisplay.getDefaultFillColor());
            g2.draw(anchor);
            g2.dispose();
        }
    }
}
