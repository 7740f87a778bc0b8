// Stand-in for the GPX module's data event (selected, modified).
package net.brirodor.modules.geomap.geodata.gpx.gui;

import net.brirodor.modules.geomap.geodata.gpx.GPXItem;

/**
 * An item was selected, or data changed in an item.
 */
public class GPXBrowserDataEvent extends GPXBrowserEventBase {

    private final GPXItem mItem;

    public GPXBrowserDataEvent(final GPXBrowserTreeNode node, final GPXItem item) {
        super(node);
        mItem = item;
    }

    /** The selected item, or the document or trace that was changed; may be null. */
    public GPXItem getItem() {
        return mItem;
    }
}
