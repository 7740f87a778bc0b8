// Stand-in for the host framework's popup trigger.
package net.brirodor.gui.util;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * A mouse listener that shows the menu returned by handlePopup on the platform's popup-trigger
 * events, at the mouse position over the parent.
 */
public abstract class MousePopupTrigger extends MouseAdapter {

    private final Component mParent;

    protected MousePopupTrigger(final Component parent) {
        mParent = parent;
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(final MouseEvent e) {
        if (e.isPopupTrigger()) {
            final JPopupMenu menu = handlePopup(e);
            if (menu != null) {
                menu.show(mParent, e.getX(), e.getY());
            }
        }
    }

    protected abstract JPopupMenu handlePopup(MouseEvent e);
}
