// Stand-in for the GPX module's file event (loaded, closed).
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.io.File;

import net.brirodor.modules.geomap.geodata.gpx.GPXDocument;

/**
 * A GPX file was opened or closed; the node is the file's node.
 */
public class GPXBrowserEvent extends GPXBrowserEventBase {

    private final File mFile;
    private final GPXDocument mGPX;

    public GPXBrowserEvent(final GPXBrowserTreeNode node, final File file, final GPXDocument gpx) {
        super(node);
        mFile = file;
        mGPX = gpx;
    }

    public File getFile() {
        return mFile;
    }

    public GPXDocument getGPX() {
        return mGPX;
    }
}
