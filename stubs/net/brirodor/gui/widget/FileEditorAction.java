// Stand-in for the host framework's file editor actions: the part save and reload share.
package net.brirodor.gui.widget;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import net.brirodor.gui.DesktopAction;

/**
 * An action on a file editor helper, with texts from FileEditorHelperBase's bundle and a key.
 */
abstract class FileEditorAction extends DesktopAction {

    private static final long serialVersionUID = 1L;

    final FileEditorHelperBase mHelper;

    FileEditorAction(final FileEditorHelperBase helper, final String sRootName, final KeyStroke key) {
        super(FileEditorHelperBase.class, sRootName, false);
        mHelper = helper;
        putValue(ACCELERATOR_KEY, key);
    }

    /**
     * Binds the action's key on component, while it has the focus, under sKey.
     */
    public void attachToInputMapOf(final JComponent component, final String sKey) {
        component.getInputMap(JComponent.WHEN_FOCUSED).put((KeyStroke) getValue(ACCELERATOR_KEY),
                sKey);
        component.getActionMap().put(sKey, this);
    }
}
