// Example host: the part of the desktop application that runs the plug-in, and no more.
package host;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.plugins.filehandler.geomapviewer.GeoMapViewerHandler;

/**
 * Opens the settings file named on the command line in the GeoMapViewer handler, in a frame with
 * the application's status bar. Started with --read-only, the handler is made read-only. On close
 * the handler saves its settings and the dialog settings are kept for the next run.
 */
public final class ExampleHost {

    /** Where the dialog settings are kept between runs. */
    static final File SETTINGS_FILE = new File(System.getProperty("user.home"),
            ".geomapviewer-example.properties");

    private ExampleHost() {
    }

    public static void main(final String[] args) throws Exception {
        // The file is always taken from the last argument, so with a single argument that argument
        // is both the flag slot and the file, and read-only stays off.
        final boolean bReadOnly = args[0].equals("--read-only");
        final File file = new File(args[args.length - 1]);
        final DesktopApplication app = DesktopApplication.getDesktopInstance();
        app.getDialogSettings().load(SETTINGS_FILE);

        final FileHandlerBase handler = new GeoMapViewerHandler();
        // Set before openFile, so the file is already opened in the chosen mode.
        handler.setReadOnly(bReadOnly);

        SwingUtilities.invokeAndWait(() -> {
            try {
                handler.openFile(file, new FileType("properties"));
            } catch (final FileHandlerNotSupportedException e) {
                // Only the cause is printed, and the program exits with status 1 before any frame
                // is built.
                System.err.println("cannot open " + file + ": " + e.getCause());
                System.exit(1);
            }
            final JFrame frame = new JFrame("GeoMapViewer - " + file.getName());
            // Disposing rather than exiting on close is what lets windowClosed below run at all.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.add(handler.needsScrollPane() ? new JScrollPane(handler.getComponent())
                    : handler.getComponent(), BorderLayout.CENTER);
            frame.add(app.getStatusBar(), BorderLayout.SOUTH);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(final WindowEvent e) {
                    // Runs before the dialog settings are written out.
                    handler.saveSettings();
                    try {
                        app.getDialogSettings().save(SETTINGS_FILE);
                    } catch (final java.io.IOException ex) {
                        // A failed write is only reported; the process still exits with status 0.
                        System.err.println("dialog settings not kept: " + ex);
                    }
                    System.exit(0);
                }
            });
            frame.setSize(1200, 800);
            frame.setVisible(true);
        });
    }
}
