// Stand-in for the host framework's dialog base.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

import net.brirodor.util.lang.Message;

/**
 * A dialog with texts from the bundle of its class. Registered buttons end the dialog when they
 * fire, and Escape ends it, unless switched off.
 */
public class ModalDialog extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    private boolean mbDisposeOnAction = true;
    private boolean mbDisposeOnEscape = true;

    public ModalDialog(final Frame owner, final boolean bModal) {
        super(owner, bModal);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        getRootPane().getActionMap().put("escape", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                if (mbDisposeOnEscape) {
                    endDialog();
                }
            }
        });
    }

    /**
     * The frame that holds c, or a shared hidden frame when there is none.
     */
    public static Frame getParentFrameOf(final Component c) {
        return JOptionPane.getFrameForComponent(c);
    }

    /**
     * The text under sKey in the bundle of owner, or of this dialog's class when owner is null.
     */
    public String getResourceString(final String sKey, final Class<?> owner) {
        return Message.getString(owner != null ? owner : getClass(), sKey);
    }

    public JButton createButton(final String sKey, final Class<?> owner) {
        return new JButton(getResourceString(sKey, owner));
    }

    public JRadioButton createRadioButton(final String sKey, final Class<?> owner) {
        return new JRadioButton(getResourceString(sKey, owner));
    }

    /**
     * Lets a button's action reach actionPerformed.
     */
    public void registerComponent(final JComponent component) {
        if (component instanceof AbstractButton) {
            ((AbstractButton) component).addActionListener(this);
        }
    }

    public void setDisposeOnAction(final boolean bDispose) {
        mbDisposeOnAction = bDispose;
    }

    public void setDisposeOnEscape(final boolean bDispose) {
        mbDisposeOnEscape = bDispose;
    }

    public void setupSizeAndPosition(final Window owner) {
        setLocationRelativeTo(owner);
    }

    public void endDialog() {
        setVisible(false);
        dispose();
    }

    /**
     * A registered component fired: ends the dialog when it disposes on action.
     */
    public void actionPerformed(final ActionEvent e) {
        if (mbDisposeOnAction) {
            endDialog();
        }
    }
}
