// Stand-in for the map module's painter interface: what MapPanel draws over its tiles.
package net.brirodor.modules.geomap;

import java.awt.Graphics2D;

/**
 * Draws information over the map's tiles; the map calls its painters in the order they were added.
 */
public interface MapInfoPainter {

    /**
     * Paints onto g, in the map's component coordinates.
     */
    void paintInfo(Graphics2D g, MapPanel map);
}
