// Stand-in for the host framework's exception of a file that a handler cannot open.
package net.brirodor.gui.widget;

/**
 * Tells the host that the handler cannot open the file it was given.
 */
public final class FileHandlerNotSupportedException extends Exception {

    private static final long serialVersionUID = 1L;

    public FileHandlerNotSupportedException(final Throwable cause) {
        super(cause);
    }
}
