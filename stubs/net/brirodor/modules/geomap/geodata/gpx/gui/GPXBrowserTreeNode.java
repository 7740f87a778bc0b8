// Stand-in for the GPX module's browser node interface.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import net.brirodor.modules.geomap.geodata.gpx.GPXItem;

/**
 * A node of the GPX browser tree.
 */
public interface GPXBrowserTreeNode {

    GPXBrowserTreeNodeKind getKind();

    /** The GPX item shown; the document for an opened file, null for a closed file or directory. */
    GPXItem getGeoItem();
}
