// Stand-in for the host framework's file type descriptor.
package net.brirodor.gui.widget;

/**
 * The kind of file the host hands to a file handler, named by its extension.
 */
public final class FileType {

    private final String msExtension;

    public FileType(final String sExtension) {
        msExtension = sExtension;
    }

    @Override
    public String toString() {
        return msExtension;
    }
}
