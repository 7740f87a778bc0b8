// Stand-in for the host framework's resource panel.
package net.brirodor.gui.widget;

import javax.swing.JPanel;

import net.brirodor.util.lang.Message;

/**
 * A panel whose strings come from the properties bundle named after its concrete class.
 */
public class JResourcePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public String getString(final String sKey) {
        return Message.getString(getClass(), sKey);
    }
}
