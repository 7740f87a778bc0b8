// Stand-in for the host framework's dialogs: the OK/Cancel part that the list and panel dialogs share.
package net.brirodor.gui.widget;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A modal dialog with OK and Cancel buttons at its bottom; remembers whether OK ended it.
 */
abstract class OkCancelDialog extends ModalDialog {

    private static final long serialVersionUID = 1L;

    private final JButton mOkButton;
    private final JButton mCancelButton;
    private boolean mbAccepted;

    OkCancelDialog(final Frame owner, final String sTitle) {
        super(owner, true);
        setTitle(sTitle);
        setDisposeOnAction(false);
        mOkButton = createButton("button.ok", ModalDialog.class);
        mCancelButton = createButton("button.cancel", ModalDialog.class);
        registerComponent(mOkButton);
        registerComponent(mCancelButton);
        final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(mOkButton);
        buttons.add(mCancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(mOkButton);
    }

    final void finishLayout(final Frame owner) {
        pack();
        setupSizeAndPosition(owner);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (e.getSource() == mOkButton) {
            accept();
        } else if (e.getSource() == mCancelButton) {
            endDialog();
        }
    }

    /**
     * OK: ends the dialog as accepted.
     */
    protected void accept() {
        mbAccepted = true;
        endDialog();
    }

    final boolean isAccepted() {
        return mbAccepted;
    }
}
