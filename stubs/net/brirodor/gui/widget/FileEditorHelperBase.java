// Stand-in for the host framework's file editor helper: the edited file's state, save and reload.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import net.brirodor.util.Logger;

/**
 * Keeps the state of an edited file and saves or reloads it through doSaveTo and doLoadFrom.
 * Failures are logged and shown over the editor component.
 */
public abstract class FileEditorHelperBase {

    private static final Logger log = Logger.getLogger(FileEditorHelperBase.class);

    /** What an editor may read of the file's state. */
    public interface State {
        File getFile();

        boolean isEditable();

        boolean isModified();
    }

    /** The state with its setters. */
    public static final class WriteableState implements State {
        private File mFile;
        private boolean mbEditable;
        private boolean mbModified;
        private long mnTimeOfLoadedVersion;

        public File getFile() {
            return mFile;
        }

        public void setFile(final File file) {
            mFile = file;
        }

        public boolean isEditable() {
            return mbEditable;
        }

        public void setEditable(final boolean bEditable) {
            mbEditable = bEditable;
        }

        public boolean isModified() {
            return mbModified;
        }

        public void setModified(final boolean bModified) {
            mbModified = bModified;
        }

        public void setTimeOfLoadedVersion(final long nTime) {
            mnTimeOfLoadedVersion = nTime;
        }
    }

    private final Component mComponent;
    private final WriteableState mState = new WriteableState();

    protected FileEditorHelperBase(final Component component) {
        mComponent = component;
    }

    public State getState() {
        return mState;
    }

    public WriteableState getWriteableState() {
        return mState;
    }

    /**
     * Writes the editor's content to the state's file and records its new time stamp.
     */
    public boolean save() {
        final File file = mState.getFile();
        try {
            doSaveTo(file);
            mState.setTimeOfLoadedVersion(file.lastModified());
            return true;
        } catch (final IOException e) {
            return showFailure("save", file, e);
        }
    }

    /**
     * Reads the state's file into the editor again; unsaved changes are dropped.
     */
    public boolean reload() {
        final File file = mState.getFile();
        try {
            doLoadFrom(file);
            return true;
        } catch (final IOException e) {
            return showFailure("reload", file, e);
        }
    }

    private boolean showFailure(final String sWhat, final File file, final IOException e) {
        log.warn(sWhat + " failed: " + file, e);
        JOptionPane.showMessageDialog(mComponent, e.getMessage(), sWhat + " " + file,
                JOptionPane.ERROR_MESSAGE);
        return false;
    }

    protected abstract void doSaveTo(File file) throws IOException;

    protected abstract void doLoadFrom(File file) throws IOException;
}
