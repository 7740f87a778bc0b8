// Stand-in for the host framework's file handler base, through which the host runs a plug-in.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;

import net.brirodor.gui.DesktopApplication;

/**
 * A plug-in that shows and edits one kind of file. The host builds its component once, hands it
 * files and switches it read-only; the dialog settings are those the host keeps between runs.
 */
public abstract class FileHandlerBase {

    /** A package the handler depends on. */
    public static final class Dependency {
        private final String msPackage;

        Dependency(final String sPackage) {
            msPackage = sPackage;
        }

        /**
         * Whether the package is on the class path.
         */
        public boolean isAvailable() {
            return FileHandlerBase.class.getClassLoader()
                    .getResource(msPackage.replace('.', '/') + "/") != null;
        }
    }

    /** The packages the handler may depend on, by name. */
    public static final class Dependencies {
        public Dependency getDependency(final String sPackage) {
            return new Dependency(sPackage);
        }
    }

    private final Dependencies mDependencies = new Dependencies();
    private boolean mbReadOnly;
    private Component mComponent;

    protected FileHandlerBase(final boolean bReadOnly) {
        mbReadOnly = bReadOnly;
    }

    public final boolean isReadOnly() {
        return mbReadOnly;
    }

    /**
     * Switches the handler read-only or editable, and tells it when that changes.
     */
    public final void setReadOnly(final boolean bReadOnly) {
        if (mbReadOnly != bReadOnly) {
            mbReadOnly = bReadOnly;
            notifyReadOnlyChanged();
        }
    }

    /**
     * Called after the read-only state changed; the base has nothing to follow it.
     */
    protected void notifyReadOnlyChanged() {
    }

    public final DialogPropertyRegistry getDialogSettings() {
        return DesktopApplication.getDesktopInstance().getDialogSettings();
    }

    public final Dependencies getDependencies() {
        return mDependencies;
    }

    /**
     * Called by the host before it keeps the dialog settings; the base stores nothing itself.
     */
    public void saveSettings() {
    }

    public boolean needsScrollPane() {
        return true;
    }

    public abstract boolean isModified();

    /**
     * The handler's component, built on the first call.
     */
    public final Component getComponent() {
        if (mComponent == null) {
            mComponent = buildUserInterface();
        }
        return mComponent;
    }

    /**
     * Opens file in the handler's component, building it first when needed.
     */
    public final void openFile(final File file, final FileType fileType)
            throws FileHandlerNotSupportedException {
        getComponent();
        setFileIntoControls(file, fileType);
    }

    protected abstract Component buildUserInterface();

    protected abstract void setFileIntoControls(File file, FileType fileType)
            throws FileHandlerNotSupportedException;
}
