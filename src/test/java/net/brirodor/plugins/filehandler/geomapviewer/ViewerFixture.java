package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import net.brirodor.gui.widget.FileType;
import tileserver.TileServer;

/**
 * The plug-in as the example host joins it: a copy of the sample data in a temporary folder, the
 * tile server stand-in on a free loopback port, the handler's component in a shown frame.
 */
final class ViewerFixture implements AutoCloseable {

    static HttpServer sServer;

    final File mDir;
    final File mFile;
    final GeoMapViewerHandler mHandler = new GeoMapViewerHandler();
    GeoMapViewer mViewer;
    JFrame mFrame;

    ViewerFixture() throws Exception {
        this(false);
    }

    ViewerFixture(final boolean bReadOnly) throws Exception {
        if (sServer == null) {
            sServer = TileServer.start(0);
        }
        mDir = Files.createTempDirectory("gmv").toFile();
        mFile = new File(mDir, "geomap.properties");
        Files.writeString(mFile.toPath(), Files.readString(Path.of("example/data/geomap.properties"))
                .replace("localhost:8765", "localhost:" + sServer.getAddress().getPort()));
        new File(mDir, "gpx").mkdir();
        Files.copy(Path.of("example/data/gpx/sample.gpx"), new File(mDir, "gpx/sample.gpx").toPath());
        mHandler.setReadOnly(bReadOnly);
        edt(() -> {
            mHandler.openFile(mFile, new FileType("properties"));
            mViewer = (GeoMapViewer) mHandler.getComponent();
            mFrame = new JFrame();
            mFrame.add(mViewer);
            mFrame.setSize(1000, 700);
            mFrame.setVisible(true);
            return null;
        });
        edt(() -> null);
    }

    /**
     * Runs c on the event thread and answers its result; its exception is thrown here.
     */
    static <T> T edt(final Callable<T> c) throws Exception {
        final Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = c.call();
            } catch (final Exception e) {
                result[1] = e;
            }
        });
        if (result[1] != null) {
            throw (Exception) result[1];
        }
        @SuppressWarnings("unchecked")
        final T t = (T) result[0];
        return t;
    }

    /**
     * Waits for a shown window of the given class, as a modal dialog opened by an action.
     */
    static <T extends Window> T awaitWindow(final Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (final Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Override
    public void close() throws Exception {
        edt(() -> {
            mFrame.dispose();
            return null;
        });
    }
}
