// Stand-in for the map module's map view: web Mercator tiles of a MapTileProvider, dragged and zoomed.
package net.brirodor.modules.geomap;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.brirodor.util.PairOf;

/**
 * Map of 256-pixel spherical web Mercator tiles, 2^zoom a side, each drawn scale times its size.
 * The view center is kept as a world position (u, v in 0..1 of the whole world), so zoom, scale
 * and size changes keep the place. All points are component coordinates. Tiles are painted from
 * memory and loaded on background threads; each property setter fires a change of its name.
 */
public class MapPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final double MAX_LATITUDE = 85.0511287798;
    private static final double EARTH_RADIUS = 6378137.0;
    private static final ExecutorService LOADER =
            Executors.newFixedThreadPool(4, Thread.ofPlatform().daemon().factory());

    private MapTileProvider mProvider;
    private int mnZoom;
    private int mnScale = 1;
    private double mdCenterU = 0.5;
    private double mdCenterV = 0.5;
    private Point mCursor = new Point();
    private Point mDragPoint = new Point();
    private boolean mbForceRefresh;
    private final List<MapInfoPainter> mPainters = new ArrayList<>();
    private final HashMap<String, Object> mValues = new HashMap<>();
    private final Set<MapTileId> mPending = new HashSet<>();
    /** Loaded tiles (null: none to be had), the least recently used dropped past 300. */
    private final Map<MapTileId, BufferedImage> mImages = new LinkedHashMap<>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(final Map.Entry<MapTileId, BufferedImage> e) {
            return size() > 300;
        }
    };

    /** Visits one tile: column x wrapped into 0..n-1, row y, its bounds in the view. */
    private interface TileVisitor {
        void visit(int x, int y, Rectangle bounds);
    }

    public MapPanel() {
        setBackground(new Color(0xE4E4DC));
        final MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                mCursor = mDragPoint = e.getPoint();
                requestFocusInWindow();
            }

            @Override
            public void mouseMoved(final MouseEvent e) {
                mCursor = e.getPoint();
            }

            @Override
            public void mouseDragged(final MouseEvent e) {
                mCursor = e.getPoint();
                if (SwingUtilities.isLeftMouseButton(e)) {
                    final double dSize = worldSize();
                    setCenter(mdCenterU - (e.getX() - mDragPoint.x) / dSize,
                            mdCenterV - (e.getY() - mDragPoint.y) / dSize);
                    mDragPoint = e.getPoint();
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        setFocusable(true);
    }

    /** Width of the whole world in view pixels. */
    private double worldSize() {
        return Math.scalb(256.0 * mnScale, mnZoom);
    }

    /** World position (unwrapped) of a view point. */
    private Point2D.Double toWorld(final int x, final int y) {
        final double dSize = worldSize();
        return new Point2D.Double(mdCenterU + (x - getWidth() / 2) / dSize,
                mdCenterV + (y - getHeight() / 2) / dSize);
    }

    /** Moves the view center to world position (u, v), u wrapped, v kept in 0..1. */
    private void setCenter(final double dU, final double dV) {
        mdCenterU = dU - Math.floor(dU);
        mdCenterV = Math.max(0.0, Math.min(1.0, dV));
        firePropertyChange("mapPosition", null, getCenterPosition());
        repaint();
    }

    public Point getCenterPosition() {
        return new Point(getWidth() / 2, getHeight() / 2);
    }

    /** Scrolls so that p becomes the view center. */
    public void setCenterPosition(final Point p) {
        final Point2D.Double w = toWorld(p.x, p.y);
        setCenter(w.x, w.y);
    }

    public Point getCursorPosition() {
        return new Point(mCursor);
    }

    public Point2D.Double getLongitudeLatitude(final Point p) {
        return getLongitudeLatitude(p.x, p.y);
    }

    /** Longitude (x, -180..180) and latitude (y) of a view point. */
    public Point2D.Double getLongitudeLatitude(final int x, final int y) {
        final Point2D.Double w = toWorld(x, y);
        return new Point2D.Double((w.x - Math.floor(w.x)) * 360.0 - 180.0,
                Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * w.y)))));
    }

    public Point computePosition(final Point2D.Double lonlat) {
        return computePosition(lonlat.x, lonlat.y);
    }

    /** The view point of a place, on the world copy nearest the view center. */
    public Point computePosition(final double dLongitude, final double dLatitude) {
        final double dU = (dLongitude + 180.0) / 360.0;
        final double dLat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, dLatitude)));
        return toView(dU - Math.rint(dU - mdCenterU),
                (1.0 - Math.log(Math.tan(dLat) + 1.0 / Math.cos(dLat)) / Math.PI) / 2.0);
    }

    /** View point of the world position (u, v). */
    private Point toView(final double dU, final double dV) {
        final double dSize = worldSize();
        return new Point((int) Math.round((dU - mdCenterU) * dSize) + getWidth() / 2,
                (int) Math.round((dV - mdCenterV) * dSize) + getHeight() / 2);
    }

    public MapTileProvider getTileProvider() {
        return mProvider;
    }

    /** Installs provider at the same place; zoom, scale and tile cache zoom are clamped to its ranges. */
    public void setTileProvider(final MapTileProvider provider) {
        final boolean bReplaced = mProvider != null;
        final int nZoom = mnZoom;
        final int nScale = mnScale;
        mProvider = provider;
        mImages.clear();
        mPending.clear();
        mnZoom = clampZoom(mnZoom);
        mnScale = Math.min(mnScale, provider.getMaxScale());
        firePropertyChange("zoom", nZoom, mnZoom);
        firePropertyChange("scale", nScale, mnScale);
        if (bReplaced) {
            setTileCacheZoom(getTileCacheZoom());
        }
        repaint();
    }

    private int clampZoom(final int nZoom) {
        return mProvider == null ? nZoom
                : Math.max(mProvider.getMinZoom(), Math.min(mProvider.getMaxZoom(), nZoom));
    }

    public int getZoom() {
        return mnZoom;
    }

    public void setZoom(final int nZoom) {
        final int nOld = mnZoom;
        mnZoom = clampZoom(nZoom);
        firePropertyChange("zoom", nOld, mnZoom);
        repaint();
    }

    public int getScale() {
        return mnScale;
    }

    public void setScale(final int nScale) {
        final int nOld = mnScale;
        mnScale = Math.max(1, mProvider == null ? nScale : Math.min(mProvider.getMaxScale(), nScale));
        firePropertyChange("scale", nOld, mnScale);
        repaint();
    }

    public void zoomIn(final Point p) {
        zoomBy(p, 1);
    }

    public void zoomOut(final Point p) {
        zoomBy(p, -1);
    }

    /** Changes the zoom by nDelta keeping the place at p fixed; nothing beyond the limits. */
    private void zoomBy(final Point p, final int nDelta) {
        if (mProvider != null && clampZoom(mnZoom + nDelta) == mnZoom + nDelta) {
            final Point2D.Double w = toWorld(p.x, p.y);
            setZoom(mnZoom + nDelta);
            final double dSize = worldSize();
            setCenter(w.x - (p.x - getWidth() / 2) / dSize, w.y - (p.y - getHeight() / 2) / dSize);
        }
    }

    /** Makes the next paint fetch the visible tiles anew. */
    public void setForceTileRefresh(final boolean bForce) {
        mbForceRefresh = bForce;
    }

    public void addInfoPainter(final MapInfoPainter painter) {
        mPainters.add(painter);
        repaint();
    }

    public void removeInfoPainter(final MapInfoPainter painter) {
        mPainters.remove(painter);
        repaint();
    }

    /** A crosshair mouse cursor drawn here: black lines on a white outline. */
    public void installCustomCrossHairCursor() {
        final BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = image.createGraphics();
        for (int i = 3; i > 0; i -= 2) {
            g.setStroke(new BasicStroke(i));
            g.setColor(i == 3 ? Color.WHITE : Color.BLACK);
            g.drawLine(15, 3, 15, 12);
            g.drawLine(15, 18, 15, 27);
            g.drawLine(3, 15, 12, 15);
            g.drawLine(18, 15, 27, 15);
        }
        g.dispose();
        setCursor(getToolkit().createCustomCursor(image, new Point(15, 15), "crosshair"));
    }

    /** Tile index range {x0, x1, y0, y1} covering the view at nZoom; x unwrapped, y clamped. */
    private int[] tileRange(final int nZoom) {
        final int n = 1 << nZoom;
        final Point2D.Double a = toWorld(0, 0);
        final Point2D.Double b = toWorld(getWidth() - 1, getHeight() - 1);
        return new int[] { (int) Math.floor(a.x * n), (int) Math.floor(b.x * n),
                Math.max(0, (int) Math.floor(a.y * n)), Math.min(n - 1, (int) Math.floor(b.y * n)) };
    }

    /** First and last tile index at the tile cache zoom covering the view (x may wrap). */
    public PairOf<Point, Point> determineVisibleCacheTiles() {
        final int n = 1 << getTileCacheZoom();
        final int[] r = tileRange(getTileCacheZoom());
        final boolean bAll = r[1] - r[0] >= n - 1;
        return new PairOf<>(new Point(bAll ? 0 : Math.floorMod(r[0], n), r[2]),
                new Point(bAll ? n - 1 : Math.floorMod(r[1], n), r[3]));
    }

    private void forEachTile(final int nZoom, final TileVisitor visitor) {
        final int n = 1 << nZoom;
        final int[] r = tileRange(nZoom);
        for (int y = r[2]; y <= r[3]; y++) {
            for (int x = r[0]; x <= r[1]; x++) {
                final Point p = toView((double) x / n, (double) y / n);
                final Point q = toView((double) (x + 1) / n, (double) (y + 1) / n);
                visitor.visit(Math.floorMod(x, n), y, new Rectangle(p.x, p.y, q.x - p.x, q.y - p.y));
            }
        }
    }

    /** Loads a tile on a background thread (cache first, network when allowed), then repaints. */
    private void request(final MapTileId id, final boolean bForce) {
        if (mPending.add(id)) {
            final MapTileProvider provider = mProvider;
            final boolean bNetwork = isAllowNetworkAccess();
            final boolean bOutdated = isDisplayOutdatedCachedTiles();
            LOADER.execute(() -> {
                final BufferedImage image = provider.getMapTile(id, bNetwork, bForce, bOutdated);
                SwingUtilities.invokeLater(() -> {
                    mPending.remove(id);
                    if (provider == mProvider && (image != null || !mImages.containsKey(id))) {
                        mImages.put(id, image);
                        repaint();
                    }
                });
            });
        }
    }

    /**
     * Paints the tiles, the tile cache overlay (when its tiles are at least 4 pixels), the tile
     * grid, the info painters in the order added and the scale info.
     */
    @Override
    protected void paintComponent(final Graphics graphics) {
        super.paintComponent(graphics);
        if (mProvider == null) {
            return;
        }
        final Graphics2D g = (Graphics2D) graphics.create();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        final boolean bForce = mbForceRefresh;
        mbForceRefresh = false;
        forEachTile(mnZoom, (x, y, r) -> {
            final MapTileId id = new MapTileId(mnScale, mnZoom, x, y);
            if (bForce || !mImages.containsKey(id)) {
                request(id, bForce);
            }
            g.drawImage(mImages.get(id), r.x, r.y, r.width, r.height, null);
        });
        if (isDrawTileCache() && Math.scalb(worldSize(), -getTileCacheZoom()) >= 4.0) {
            final Graphics2D gc = (Graphics2D) g.create();
            gc.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.35f));
            forEachTile(getTileCacheZoom(), (x, y, r) -> {
                gc.setColor(switch (mProvider.getMapTileAvailability(
                        new MapTileId(mnScale, getTileCacheZoom(), x, y))) {
                case UNAVAILABLE -> getTileCacheUnavailableColor();
                case OUTDATED -> getTileCacheOutdatedColor();
                case UP_TO_DATE -> getTileCacheUpToDateColor();
                });
                gc.fill(r);
                gc.draw(r);
            });
            gc.dispose();
        }
        if (isDrawTileGrid()) {
            g.setFont(new Font(get("tileGridFontName", Font.MONOSPACED), Font.BOLD, 12));
            forEachTile(mnZoom, (x, y, r) -> {
                g.setColor(getTileGridColor());
                g.drawRect(r.x, r.y, r.width, r.height);
                drawText(g, mnZoom + "/" + x + "/" + y, r.x + 4, r.y + 16, getTileGridFontColor(),
                        getTileGridFontShadow());
            });
        }
        for (final MapInfoPainter painter : new ArrayList<>(mPainters)) {
            final Graphics2D gp = (Graphics2D) g.create();
            painter.paintInfo(gp, this);
            gp.dispose();
        }
        if (isDrawScaleInfo()) {
            paintScaleInfo(g);
        }
        g.dispose();
    }

    private static void drawText(final Graphics2D g, final String s, final int x, final int y,
            final Color font, final Color shadow) {
        if (shadow != null) {
            g.setColor(shadow);
            g.drawString(s, x + 1, y + 1);
        }
        g.setColor(font);
        g.drawString(s, x, y);
    }

    /** A scale bar of a round length of at most 150 pixels at the center latitude, bottom left. */
    private void paintScaleInfo(final Graphics2D g) {
        final double dMetersPerPixel = 2.0 * Math.PI * EARTH_RADIUS
                * Math.cos(Math.toRadians(getLongitudeLatitude(getCenterPosition()).y)) / worldSize();
        final double dMax = 150.0 * dMetersPerPixel;
        final double dStep = Math.pow(10.0, Math.floor(Math.log10(dMax)));
        final double dMeters = dMax >= 5 * dStep ? 5 * dStep : dMax >= 2 * dStep ? 2 * dStep : dStep;
        final int nLength = (int) Math.round(dMeters / dMetersPerPixel);
        final DecimalFormat format = new DecimalFormat("0.###");
        final String s = dMeters >= 1000.0 ? format.format(dMeters / 1000.0) + " km"
                : format.format(dMeters) + " m";
        g.setFont(new Font(get("scaleInfoFontName", Font.SANS_SERIF), Font.BOLD, 12));
        final int h = getHeight();
        g.setColor(getScaleInfoBackground());
        g.fillRect(8, h - 46, Math.max(nLength, g.getFontMetrics().stringWidth(s)) + 16, 38);
        g.setColor(getScaleInfoFontColor());
        g.fillRect(16, h - 18, nLength, 3);
        g.fillRect(16, h - 24, 2, 9);
        g.fillRect(14 + nLength, h - 24, 2, 9);
        drawText(g, s, 16, h - 28, getScaleInfoFontColor(), null);
    }

    @SuppressWarnings("unchecked")
    private <T> T get(final String sName, final T defaultValue) {
        return (T) mValues.getOrDefault(sName, defaultValue);
    }

    private void put(final String sName, final Object value) {
        firePropertyChange(sName, mValues.put(sName, value), value);
        repaint();
    }

    public boolean isAllowNetworkAccess() { return get("allowNetworkAccess", true); }
    public void setAllowNetworkAccess(final boolean b) {
        mImages.values().removeIf(Objects::isNull);
        put("allowNetworkAccess", b);
    }
    public boolean isDisplayOutdatedCachedTiles() { return get("displayOutdatedCachedTiles", true); }
    public void setDisplayOutdatedCachedTiles(final boolean b) {
        mImages.clear();
        put("displayOutdatedCachedTiles", b);
    }
    public boolean isDrawScaleInfo() { return get("scaleInfoVisible", true); }
    public void setDrawScaleInfo(boolean b) { put("scaleInfoVisible", b); }
    public Color getScaleInfoBackground() { return get("scaleInfoBackground", new Color(0xC0FFFFFF, true)); }
    public void setScaleInfoBackground(Color c) { put("scaleInfoBackground", c); }
    public Color getScaleInfoFontColor() { return get("scaleInfoFontColor", Color.BLACK); }
    public void setScaleInfoFontColor(Color c) { put("scaleInfoFontColor", c); }
    public void setScaleInfoFontName(String s) { put("scaleInfoFontName", s); }
    public boolean isDrawMeridianGrid() { return get("meridianGridVisible", false); }
    public void setDrawMeridianGrid(boolean b) { put("meridianGridVisible", b); }
    public Color getMeridianGridColor() { return get("meridianGridColor", Color.BLUE); }
    public void setMeridianGridColor(Color c) { put("meridianGridColor", c); }
    public Color getMeridianGridFontColor() { return get("meridianGridFontColor", Color.BLUE); }
    public void setMeridianGridFontColor(Color c) { put("meridianGridFontColor", c); }
    public void setMeridianGridFontName(String s) { put("meridianGridFontName", s); }
    public Color getMeridianGridFontShadow() { return get("meridianGridFontShadow", Color.WHITE); }
    public void setMeridianGridFontShadow(Color c) { put("meridianGridFontShadow", c); }
    public boolean isDrawTileGrid() { return get("tileGridVisible", false); }
    public void setDrawTileGrid(boolean b) { put("tileGridVisible", b); }
    public Color getTileGridColor() { return get("tileGridColor", Color.RED); }
    public void setTileGridColor(Color c) { put("tileGridColor", c); }
    public Color getTileGridFontColor() { return get("tileGridFontColor", Color.RED); }
    public void setTileGridFontColor(Color c) { put("tileGridFontColor", c); }
    public void setTileGridFontName(String s) { put("tileGridFontName", s); }
    public Color getTileGridFontShadow() { return get("tileGridFontShadow", Color.WHITE); }
    public void setTileGridFontShadow(Color c) { put("tileGridFontShadow", c); }
    public boolean isDrawTileCache() { return get("tileCacheVisible", false); }
    public void setDrawTileCache(boolean b) { put("tileCacheVisible", b); }
    public int getTileCacheZoom() { return get("tileCacheZoom", 12); }
    public void setTileCacheZoom(int n) { put("tileCacheZoom", clampZoom(n)); }
    public Color getTileCacheUnavailableColor() { return get("tileCacheUnavailableColor", Color.RED); }
    public void setTileCacheUnavailableColor(Color c) { put("tileCacheUnavailableColor", c); }
    public Color getTileCacheOutdatedColor() { return get("tileCacheOutdatedColor", Color.ORANGE); }
    public void setTileCacheOutdatedColor(Color c) { put("tileCacheOutdatedColor", c); }
    public Color getTileCacheUpToDateColor() { return get("tileCacheUpToDateColor", Color.GREEN); }
    public void setTileCacheUpToDateColor(Color c) { put("tileCacheUpToDateColor", c); }
}
