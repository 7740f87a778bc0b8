// Stand-in for the host framework's dialog settings, which the host keeps between runs.
package net.brirodor.gui.widget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JSplitPane;

/**
 * Dialog settings, such as splitter positions, stored under the owner class and a key.
 */
public final class DialogPropertyRegistry {

    private final Properties mProperties = new Properties();

    /**
     * Sets the divider of splitter to the position stored under owner and sKey, or to nDefault.
     */
    public void setupSplitter(final Class<?> owner, final String sKey, final JSplitPane splitter,
            final int nDefault) {
        splitter.setDividerLocation(Integer.parseInt(
                mProperties.getProperty(owner.getName() + "." + sKey, Integer.toString(nDefault))));
    }

    public void storeSplitter(final Class<?> owner, final String sKey, final JSplitPane splitter) {
        mProperties.setProperty(owner.getName() + "." + sKey,
                Integer.toString(splitter.getDividerLocation()));
    }

    /**
     * Reads the settings the host stored in file; a missing file leaves them empty.
     */
    public void load(final File file) throws IOException {
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                mProperties.load(in);
            }
        }
    }

    public void save(final File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            mProperties.store(out, "dialog settings");
        }
    }
}
