// Stand-in for the host framework's OK/Cancel dialog around a panel.
package net.brirodor.gui.widget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Shows a panel with OK and Cancel. OK ends the dialog only when every input verifier in the panel
 * accepts its field; otherwise the dialog stays open.
 */
public final class GenericPanelDialog extends OkCancelDialog {

    private static final long serialVersionUID = 1L;

    private final JPanel mPanel;

    public GenericPanelDialog(final Frame owner, final String sTitle, final JPanel panel) {
        super(owner, sTitle);
        mPanel = panel;
        getContentPane().add(panel, BorderLayout.CENTER);
        finishLayout(owner);
    }

    @Override
    protected void accept() {
        if (verify(mPanel)) {
            super.accept();
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    private static boolean verify(final Container container) {
        for (final Component c : container.getComponents()) {
            if (c instanceof JComponent) {
                final InputVerifier verifier = ((JComponent) c).getInputVerifier();
                if (verifier != null && !verifier.verify((JComponent) c)
                        || !verify((Container) c)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Whether the dialog was closed with OK on accepted input. While the dialog shows, this is the
     * layout's own validity, so the override does not disturb layout.
     */
    @Override
    public boolean isValid() {
        return isShowing() ? super.isValid() : isAccepted();
    }
}
