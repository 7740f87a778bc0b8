/*
 * Adapts a GeoMapViewer to the editor-helper base class: saving writes the viewer's contents to
 * the given file, and loading reads that file into the viewer through setFile.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.io.File;
import java.io.IOException;

import net.brirodor.gui.widget.FileEditorHelperBase;

public final class GeoMapViewerHelper extends FileEditorHelperBase {

    private final GeoMapViewer viewer;

    public GeoMapViewerHelper(GeoMapViewer geoMapViewer) {
        super(geoMapViewer);
        viewer = geoMapViewer;
    }

    @Override
    protected final void doSaveTo(File file) throws IOException {
        viewer.saveTo(file);
    }

    @Override
    protected final void doLoadFrom(File file) throws IOException {
        viewer.setFile(file);
    }

}
