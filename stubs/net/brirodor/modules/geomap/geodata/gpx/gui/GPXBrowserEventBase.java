// Stand-in for the GPX module's browser event base.
package net.brirodor.modules.geomap.geodata.gpx.gui;

/**
 * A GPX browser notification about one tree node.
 */
public class GPXBrowserEventBase {

    private final GPXBrowserTreeNode mNode;

    public GPXBrowserEventBase(final GPXBrowserTreeNode node) {
        mNode = node;
    }

    /** The node concerned; may be null (selection cleared). */
    public GPXBrowserTreeNode getNode() {
        return mNode;
    }
}
