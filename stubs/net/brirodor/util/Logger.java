// Stand-in for the host framework's logger: hands on to java.util.logging.
package net.brirodor.util;

import java.util.logging.Level;

/**
 * Logger of one class, writing through java.util.logging under the class name.
 */
public final class Logger {

    private final java.util.logging.Logger mLogger;

    private Logger(final Class<?> owner) {
        mLogger = java.util.logging.Logger.getLogger(owner.getName());
    }

    public static Logger getLogger(final Class<?> owner) {
        return new Logger(owner);
    }

    public boolean isDebugEnabled() {
        return mLogger.isLoggable(Level.FINE);
    }

    public void debug(final String sMessage) {
        mLogger.fine(sMessage);
    }

    public void warn(final String sMessage) {
        mLogger.warning(sMessage);
    }

    public void warn(final String sMessage, final Throwable cause) {
        mLogger.log(Level.WARNING, sMessage, cause);
    }
}
