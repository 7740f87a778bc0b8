/*
 * Plugs a GeoMapViewer into the file-handler framework. buildUserInterface creates the viewer from
 * the dialog settings, and later calls for modification state, read-only changes, settings saving
 * and file loading are passed on to it. All of those calls except setFileIntoControls skip work
 * while the viewer is null, so the framework must build the interface before it loads a file.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

public final class GeoMapViewerHandler extends FileHandlerBase {

    private static final Logger log = Logger.getLogger(GeoMapViewerHandler.class);

    private static final String CHART_LIBRARY_ID = "org.jfree.chart";

    /**
     * Caches the result of the dependency lookup, where null means it has not been queried yet, so
     * the lookup runs at most once per handler.
     */
    private Boolean chartLibraryAvailable = null;

    private GeoMapViewer viewer = null;

    public GeoMapViewerHandler() {
        super(false);
    }

    @Override
    public boolean needsScrollPane() {
        return false;
    }

    @Override
    public final boolean isModified() {
        // Reports unmodified until the viewer has been built.
        return ((viewer != null) && viewer.isModified());
    }

    @Override
    protected void notifyReadOnlyChanged() {
        if (viewer != null) {
            viewer.setEditable(!isReadOnly());
        }
    }

    @Override
    public void saveSettings() {
        super.saveSettings();
        if (viewer != null) {
            viewer.saveSettings(getDialogSettings());
        }
    }

    @Override
    protected Component buildUserInterface() {
        viewer = new GeoMapViewer(getDialogSettings());
        viewer.setEditable(!isReadOnly());
        viewer.setChartLibraryAvailable(isChartLibraryAvailable());
        return viewer;
    }

    private boolean isChartLibraryAvailable() {
        if (chartLibraryAvailable == null) {
            chartLibraryAvailable = getDependencies().getDependency(CHART_LIBRARY_ID).isAvailable();
        }
        return chartLibraryAvailable;
    }

    @Override
    protected void setFileIntoControls(File file, FileType fileType) throws FileHandlerNotSupportedException {
        try {
            viewer.setFile(file);
        } catch (IOException e) {
            log.warn("error loading file into controls: " + e, e);
            // Load failures reach the framework as unsupported, after the cause is logged.
            throw new FileHandlerNotSupportedException(e);
        }
    }

}
