// Stand-in for the GPX module's browser node: a tree node holding a kind and a GPX item.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

import net.brirodor.modules.geomap.geodata.gpx.GPXItem;

/**
 * A GPX browser tree node; the user object is the File of a file or directory node, else the
 * display text.
 */
public class GPXBrowserTreeNodeBase extends DefaultMutableTreeNode implements GPXBrowserTreeNode {

    private static final long serialVersionUID = 1L;

    private final GPXBrowserTreeNodeKind mKind;
    private GPXItem mItem;

    public GPXBrowserTreeNodeBase(final GPXBrowserTreeNodeKind kind, final GPXItem item, final Object userObject) {
        super(userObject);
        mKind = kind;
        mItem = item;
    }

    @Override
    public GPXBrowserTreeNodeKind getKind() {
        return mKind;
    }

    @Override
    public GPXItem getGeoItem() {
        return mItem;
    }

    /** Sets the document of a file node when it is opened (null when closed). */
    void setGeoItem(final GPXItem item) {
        mItem = item;
    }

    public String getDisplayText() {
        return getUserObject() instanceof File f ? f.getName() : String.valueOf(getUserObject());
    }

    @Override
    public String toString() {
        return getDisplayText();
    }
}
