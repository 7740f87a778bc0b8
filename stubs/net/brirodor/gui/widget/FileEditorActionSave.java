// Stand-in for the host framework's save action of a file editor.
package net.brirodor.gui.widget;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Saves the helper's file; bound to Ctrl+S where attached.
 */
public final class FileEditorActionSave extends FileEditorAction {

    private static final long serialVersionUID = 1L;

    public FileEditorActionSave(final FileEditorHelperBase helper) {
        super(helper, "Save", KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
    }

    @Override
    protected void performAction(final ActionEvent event) {
        mHelper.save();
    }
}
