// Stand-in for the host framework's vertical text icon, used for the labels of side tabs.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * An icon that paints a text turned by 90 degrees: rotation 1 reads top down, 2 reads bottom up.
 */
public final class JVerticalTextIcon implements Icon {

    private final Component mComponent;
    private final String msText;
    private final int mnRotation;

    public JVerticalTextIcon(final Component component, final String sText, final int nRotation) {
        mComponent = component;
        msText = sText;
        mnRotation = nRotation;
    }

    private FontMetrics metrics() {
        return mComponent.getFontMetrics(mComponent.getFont());
    }

    public int getIconWidth() {
        return metrics().getHeight();
    }

    public int getIconHeight() {
        return metrics().stringWidth(msText) + 4;
    }

    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        final Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(mComponent.getFont());
        g2.setColor(c.isEnabled() ? c.getForeground() : java.awt.Color.GRAY);
        final FontMetrics fm = metrics();
        if (mnRotation == 1) {
            g2.translate(x + fm.getDescent(), y + 2);
            g2.rotate(Math.PI / 2);
        } else {
            g2.translate(x + fm.getAscent(), y + getIconHeight() - 2);
            g2.rotate(-Math.PI / 2);
        }
        g2.drawString(msText, 0, 0);
        g2.dispose();
    }
}
