// Stand-in for the map module's tile id: drawing scale, zoom level and tile indices.
package net.brirodor.modules.geomap;

/**
 * Identifies one map tile: drawing scale, zoom level, column x and row y (a value).
 */
public record MapTileId(int scale, int zoom, int x, int y) {

    public int getScale() {
        return scale;
    }

    public int getZoom() {
        return zoom;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
