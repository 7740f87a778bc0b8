// Stand-in for the GPX module's selection painter: highlights the browser's selected item on the map.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.Graphics2D;

import net.brirodor.modules.geomap.MapInfoPainter;
import net.brirodor.modules.geomap.MapPanel;
import net.brirodor.modules.geomap.geodata.gpx.GPXItem;

/**
 * Draws the selected item (document, track, route, segment or point) in the selection style when
 * the settings ask for it.
 */
public class GPXBrowserTreeSelectionPainter implements MapInfoPainter {

    private final GPXDisplaySettings mSettings;
    private GPXItem mItem;

    public GPXBrowserTreeSelectionPainter(final GPXDisplaySettings settings) {
        mSettings = settings;
    }

    /** The item to highlight; null for none. */
    public void setSelectedItem(final GPXItem item) {
        mItem = item;
    }

    @Override
    public void paintInfo(final Graphics2D g, final MapPanel map) {
        if (mItem != null && mSettings.isDrawSelection()) {
            final Graphics2D g2 = GPXInfoPainter.prepare(g);
            GPXInfoPainter.paintItem(g2, map, mSettings, mItem, true);
            g2.dispose();
        }
    }
}
