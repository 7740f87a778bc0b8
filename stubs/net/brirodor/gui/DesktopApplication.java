// Stand-in for the host application's framework: the one desktop instance with its status bar.
package net.brirodor.gui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import net.brirodor.gui.widget.DialogPropertyRegistry;

/**
 * The desktop application: its status bar and the dialog settings that the host keeps between
 * runs. There is one instance, made on first use when no host made it.
 */
public final class DesktopApplication {

    private static DesktopApplication sInstance;

    private final JLabel mStatusBar = new JLabel(" ");
    private final DialogPropertyRegistry mDialogSettings = new DialogPropertyRegistry();

    public static synchronized DesktopApplication getDesktopInstance() {
        if (sInstance == null) {
            sInstance = new DesktopApplication();
        }
        return sInstance;
    }

    public JLabel getStatusBar() {
        return mStatusBar;
    }

    public DialogPropertyRegistry getDialogSettings() {
        return mDialogSettings;
    }

    /**
     * Shows the help text of each toolbar item's action in the status bar while the mouse is over
     * the item.
     */
    public void displayHelpTextInStatusbarForActionItemsOf(final JToolBar toolBar) {
        for (final Component item : toolBar.getComponents()) {
            if (item instanceof AbstractButton && ((AbstractButton) item).getAction() != null) {
                final Action action = ((AbstractButton) item).getAction();
                item.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseEntered(final MouseEvent e) {
                        final Object help = action.getValue(Action.LONG_DESCRIPTION);
                        mStatusBar.setText(help != null ? help.toString() : " ");
                    }

                    @Override
                    public void mouseExited(final MouseEvent e) {
                        mStatusBar.setText(" ");
                    }
                });
            }
        }
    }
}
