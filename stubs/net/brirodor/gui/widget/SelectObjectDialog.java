// Stand-in for the host framework's list selection dialog.
package net.brirodor.gui.widget;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Lets the user choose one of the given values from a list.
 */
public final class SelectObjectDialog extends OkCancelDialog {

    private static final long serialVersionUID = 1L;

    private final JList<Object> mList;

    public SelectObjectDialog(final Frame owner, final String sId, final String sTitle,
            final String sQuery, final Object[] values, final Object selected, final int nRows) {
        super(owner, sTitle);
        setName(sId);
        mList = new JList<Object>(values);
        mList.setVisibleRowCount(nRows);
        mList.setSelectedValue(selected, true);
        mList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent e) {
                if (e.getClickCount() == 2) {
                    accept();
                }
            }
        });
        getContentPane().add(new JLabel(sQuery), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(mList), BorderLayout.CENTER);
        finishLayout(owner);
    }

    /**
     * Shows the dialog and answers the chosen value, or null when it was cancelled.
     */
    public Object execute() {
        setVisible(true);
        return isAccepted() ? mList.getSelectedValue() : null;
    }
}
