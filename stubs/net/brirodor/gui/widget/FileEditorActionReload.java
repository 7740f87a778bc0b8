// Stand-in for the host framework's reload action of a file editor.
package net.brirodor.gui.widget;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Reads the helper's file again; bound to F5 where attached.
 */
public final class FileEditorActionReload extends FileEditorAction {

    private static final long serialVersionUID = 1L;

    public FileEditorActionReload(final FileEditorHelperBase helper) {
        super(helper, "Reload", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
    }

    @Override
    protected void performAction(final ActionEvent event) {
        mHelper.reload();
    }
}
