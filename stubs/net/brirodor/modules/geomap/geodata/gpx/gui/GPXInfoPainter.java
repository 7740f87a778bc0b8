// Stand-in for the GPX module's document painter; also holds the drawing helpers of all GPX painters.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.List;

import net.brirodor.modules.geomap.MapInfoPainter;
import net.brirodor.modules.geomap.MapPanel;
import net.brirodor.modules.geomap.geodata.gpx.GPXDocument;
import net.brirodor.modules.geomap.geodata.gpx.GPXItem;
import net.brirodor.modules.geomap.geodata.gpx.GPXRoute;
import net.brirodor.modules.geomap.geodata.gpx.GPXTrack;
import net.brirodor.modules.geomap.geodata.gpx.GPXTrackSegment;
import net.brirodor.modules.geomap.geodata.gpx.GPXWayPoint;

/**
 * Draws a GPX document's tracks, routes and waypoints with the display settings.
 */
public class GPXInfoPainter implements MapInfoPainter {

    private final GPXDocument mDocument;
    private final GPXDisplaySettings mSettings;

    public GPXInfoPainter(final GPXDocument gpx, final GPXDisplaySettings settings) {
        mDocument = gpx;
        mSettings = settings;
    }

    @Override
    public void paintInfo(final Graphics2D g, final MapPanel map) {
        final Graphics2D g2 = prepare(g);
        paintItem(g2, map, mSettings, mDocument, false);
        g2.dispose();
    }

    /** An antialiased copy of g, to be disposed by the caller. */
    static Graphics2D prepare(final Graphics2D g) {
        final Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return g2;
    }

    /**
     * Draws item (document, track, route, segment or point) in the normal style, or, when bSelected,
     * in the selection style (selection thickness, icon size and color, no names).
     */
    static void paintItem(final Graphics2D g, final MapPanel map, final GPXDisplaySettings s, final GPXItem item,
            final boolean bSelected) {
        switch (item) {
            case GPXDocument d -> {
                d.getTracks().forEach(t -> paintItem(g, map, s, t, bSelected));
                d.getRoutes().forEach(r -> paintItem(g, map, s, r, bSelected));
                d.getWayPoints().forEach(p -> paintItem(g, map, s, p, bSelected));
            }
            case GPXTrack t -> t.getSegments().forEach(x -> paintItem(g, map, s, x, bSelected));
            case GPXRoute r -> paintPoints(g, map, s, r.getPoints(), bSelected, s.getRouteLineThickness(),
                    s.isDrawRoutePointIcons() ? s.getRoutePointIconSize() : 0, s.isDrawRoutePointNames());
            case GPXTrackSegment x -> paintPoints(g, map, s, x.getPoints(), bSelected, s.getTrackLineThickness(),
                    s.isDrawTrackPointIcons() ? s.getTrackPointIconSize() : 0, s.isDrawTrackPointNames());
            case GPXWayPoint p -> paintPoints(g, map, s, List.of(p), bSelected, 0, s.getWayPointIconSize(),
                    s.isDrawWayPointNames());
            default -> { }
        }
    }

    /**
     * Draws a line through the points (nLine &gt; 0) and icons (nIcon &gt; 0) and names at them; a
     * selected line is drawn without icons, a selected single point with the selection icon.
     */
    private static void paintPoints(final Graphics2D g, final MapPanel map, final GPXDisplaySettings s,
            final List<GPXWayPoint> points, final boolean bSelected, final int nLine, final int nIcon, final boolean bNames) {
        final int n = points.size();
        final int[] x = new int[n];
        final int[] y = new int[n];
        for (int i = 0; i < n; i++) {
            final Point p = map.computePosition(points.get(i).getLongitude(), points.get(i).getLatitude());
            x[i] = p.x;
            y[i] = p.y;
        }
        final Color fill = bSelected ? s.getSelectionFillColor() : s.getDefaultFillColor();
        if (nLine > 0) {
            g.setColor(fill);
            g.setStroke(new BasicStroke(bSelected ? s.getSelectionThickness() : nLine, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_ROUND));
            g.drawPolyline(x, y, n);
        }
        final int nSize = !bSelected ? nIcon : nLine > 0 ? 0 : s.getSelectionIconSize();
        for (int i = 0; i < n; i++) {
            if (nSize > 0) {
                drawIcon(g, x[i], y[i], nSize, fill, s.getIconOutlineColor());
            }
            final String sName = points.get(i).getName();
            if (bNames && !bSelected && sName != null) {
                drawLabel(g, sName, x[i] + nSize / 2 + 3, y[i] + g.getFontMetrics().getAscent() / 2,
                        s.getGPXFontColor(), s.getGPXFontShadow());
            }
        }
    }

    /** A filled, outlined circle of diameter nSize centered at (x, y). */
    static void drawIcon(final Graphics2D g, final int x, final int y, final int nSize, final Color fill, final Color outline) {
        g.setColor(fill);
        g.fillOval(x - nSize / 2, y - nSize / 2, nSize, nSize);
        g.setColor(outline);
        g.setStroke(new BasicStroke(1));
        g.drawOval(x - nSize / 2, y - nSize / 2, nSize, nSize);
    }

    /** Text with its baseline at (x, y) over a shadow one pixel lower right. */
    static void drawLabel(final Graphics2D g, final String sText, final int x, final int y, final Color color, final Color shadow) {
        g.setColor(shadow);
        g.drawString(sText, x + 1, y + 1);
        g.setColor(color);
        g.drawString(sText, x, y);
    }
}
