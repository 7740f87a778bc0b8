// Stand-in for the host framework's action base: texts from the owner's bundle, errors shown.
package net.brirodor.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import net.brirodor.util.Logger;
import net.brirodor.util.lang.Message;

/**
 * An action whose text, tooltip and help text are read from the properties bundle of its owner
 * class under "rootName.text", "rootName.tooltip" and "rootName.help" (the long description, shown
 * in the host's status bar). An action that opens a dialog gets "..." after its text. A failure of performAction is logged and shown.
 */
public abstract class DesktopAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(DesktopAction.class);

    private final Class<?> mOwner;
    private final String msRootName;

    protected DesktopAction(final Class<?> owner, final String sRootName, final boolean bOpensDialog) {
        mOwner = owner;
        msRootName = sRootName;
        putValue(NAME, getResourceString("text") + (bOpensDialog ? "..." : ""));
        putValue(SHORT_DESCRIPTION, getResourceString("tooltip"));
        putValue(LONG_DESCRIPTION, getResourceString("help"));
    }

    /**
     * The text under "rootName.key" in the owner's bundle.
     */
    public String getResourceString(final String sKey) {
        return Message.getString(mOwner, msRootName + "." + sKey);
    }

    /**
     * A placeholder icon made in code (there is no art): a frame around the last two capitals of
     * the root name.
     */
    protected Icon loadIcon(final int nSize) {
        final BufferedImage image = new BufferedImage(nSize, nSize, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.drawRect(1, 1, nSize - 3, nSize - 3);
        final String sCapitals = msRootName.replaceAll("[^A-Z]", "");
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, nSize * 2 / 5));
        g.setColor(Color.DARK_GRAY);
        g.drawString(sCapitals.substring(Math.max(0, sCapitals.length() - 2)), 3, nSize * 2 / 3);
        g.dispose();
        return new ImageIcon(image);
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        try {
            performAction(event);
        } catch (final Exception e) {
            log.warn("action " + msRootName + " failed: " + e, e);
            JOptionPane.showMessageDialog(event.getSource() instanceof Component
                    ? (Component) event.getSource() : null, String.valueOf(e.getMessage()),
                    String.valueOf(getValue(NAME)), JOptionPane.ERROR_MESSAGE);
        }
    }

    protected abstract void performAction(ActionEvent event) throws Exception;
}
