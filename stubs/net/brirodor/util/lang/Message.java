// Stand-in for the host framework's resource messages.
package net.brirodor.util.lang;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A message format read from the properties bundle named after its owner class. The static
 * getString is the one resource look-up of all stand-ins.
 */
public final class Message {

    private final MessageFormat mFormat;

    public Message(final Class<?> owner, final String sKey) {
        mFormat = new MessageFormat(getString(owner, sKey));
    }

    public String format(final Object[] args) {
        return mFormat.format(args);
    }

    /**
     * The text under sKey in the bundle of owner; the key itself when there is none.
     */
    public static String getString(final Class<?> owner, final String sKey) {
        try {
            return ResourceBundle.getBundle(owner.getName()).getString(sKey);
        } catch (final MissingResourceException e) {
            return sKey;
        }
    }
}
