// Stand-in for the host framework's clipboard helper.
package net.brirodor.gui.widget;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

/**
 * Puts text on a clipboard.
 */
public final class ClipboardTool {

    private ClipboardTool() {
    }

    public static void copyToClipboard(final Clipboard clipboard, final String sText) {
        final StringSelection selection = new StringSelection(sText);
        clipboard.setContents(selection, selection);
    }
}
