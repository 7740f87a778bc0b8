package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import net.brirodor.gui.DesktopAction;

/**
 * Base for the viewer's actions. It loads a 24 pixel icon named after the root name and sends
 * execution to run, which subclasses override. The default does nothing.
 */
abstract class MapAction extends DesktopAction {
    private static final long serialVersionUID = 7035378501495977044L;

    protected MapAction(final String sRootName, final boolean bOpensDialog) {
        super(GeoMapViewer.class, sRootName, bOpensDialog);
        putValue(Action.SMALL_ICON, loadIcon(24));
    }

    @Override
    protected void performAction(final ActionEvent event) throws Exception {
        // Any exception from run passes out of performAction unchanged; nothing here catches it.
        run();
    }

    /**
     * Subclasses that do not override this leave the action inert.
     */
    protected void run() throws Exception {
        // just a template
    }
}
