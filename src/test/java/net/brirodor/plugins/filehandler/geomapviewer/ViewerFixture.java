package net.brirodor.plugins.filehandler.geomapviewer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import com.sun.net.httpserver.HttpServer;

import net.brirodor.gui.widget.FileType;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeBase;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeKind;
import tileserver.TileServer;

/**
 * The plug-in as the example host joins it: a copy of the sample data in a temporary folder, the
 * tile server stand-in on a free loopback port, the handler's component in a shown frame.
 */
final class ViewerFixture implements AutoCloseable {

    /**
     * Shared by every fixture in the JVM: the first fixture starts it and later ones reuse it.
     * Nothing here stops it.
     */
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
        // Each fixture gets its own temporary folder, so tests change only a copy, never the files
        // under example/data. close does not delete the folder.
        mDir = Files.createTempDirectory("gmv").toFile();
        mFile = new File(mDir, "geomap.properties");
        // Every "localhost:8765" in the sample becomes the port the server actually bound, e.g.
        // "localhost:54321". The relative paths resolve against the working directory, so tests
        // must run from the project root.
        Files.writeString(mFile.toPath(), Files.readString(Path.of("example/data/geomap.properties"))
                .replace("localhost:8765", "localhost:" + sServer.getAddress().getPort()));
        // Files.copy fails when the target folder is missing, so the gpx folder is made first.
        new File(mDir, "gpx").mkdir();
        Files.copy(Path.of("example/data/gpx/sample.gpx"), new File(mDir, "gpx/sample.gpx").toPath());
        // Set before openFile, so the mode is in force when the file is opened.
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
        // An empty task queued after the first, so events posted while the frame was shown are
        // handled before the constructor returns.
        edt(() -> null);
    }

    /**
     * Runs c on the event thread and answers its result; its exception is thrown here.
     */
    static <T> T edt(final Callable<T> c) throws Exception {
        // Slot 0 carries the result out of the lambda, slot 1 an exception thrown by c. An Error
        // from c is not caught here; invokeAndWait reports it as an InvocationTargetException.
        final Object[] result = new Object[2];
        // invokeAndWait throws if called on the event thread, so edt must only be called from
        // other threads.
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
        // 100 tries of 50 ms: gives up after about 5 seconds.
        for (int i = 0; i < 100; i++) {
            for (final Window w : Window.getWindows()) {
                // isShowing skips hidden or disposed windows that getWindows still lists.
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * The first component of the type in c, depth first (c itself included).
     */
    static <T> T find(final Component c, final Class<T> type) {
        // Throws IndexOutOfBoundsException when there is no such component.
        return findAll(c, type).get(0);
    }

    static <T> List<T> findAll(final Component c, final Class<T> type) {
        final List<T> result = new ArrayList<>();
        if (type.isInstance(c)) {
            result.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (final Component child : ((Container) c).getComponents()) {
                result.addAll(findAll(child, type));
            }
        }
        return result;
    }

    /**
     * The button in c whose text, or whose action's name, is sName.
     */
    static AbstractButton button(final Component c, final String sName) {
        // Takes the first button in depth-first order that matches either way. Throws
        // NoSuchElementException when none matches.
        return findAll(c, AbstractButton.class).stream().filter(b -> sName.equals(b.getText())
                || b.getAction() != null && sName.equals(b.getAction().getValue(Action.NAME)))
                .findFirst().orElseThrow();
    }

    /**
     * Clicks the viewer's button later, for actions that open a modal dialog.
     */
    void clickLater(final String sName) {
        // invokeLater, because a click that opens a modal dialog blocks until the dialog closes.
        // Find the dialog afterwards with awaitWindow.
        SwingUtilities.invokeLater(() -> button(mViewer, sName).doClick());
    }

    /**
     * Opens the sample GPX file in the browser, as the user does with the Open button.
     */
    void openGpx() throws Exception {
        edt(() -> {
            // The row index counts visible rows, so it depends on the tree's expansion and on
            // whether the root is shown.
            find(mViewer.mGPXBrowser, JTree.class).setSelectionRow(1);
            button(mViewer.mGPXBrowser, "Open").doClick();
            return null;
        });
    }

    /**
     * Selects the n-th browser node of the kind; answers it.
     */
    GPXBrowserTreeNodeBase select(final GPXBrowserTreeNodeKind kind, final int n) throws Exception {
        return edt(() -> {
            final JTree tree = find(mViewer.mGPXBrowser, JTree.class);
            final List<GPXBrowserTreeNodeBase> nodes = new ArrayList<>();
            // Preorder, so n counts nodes top to bottom as in the fully expanded tree, with the
            // root included when it is of the kind.
            for (final Object o : Collections.list(((GPXBrowserTreeNodeBase) tree.getModel().getRoot())
                    .preorderEnumeration())) {
                if (((GPXBrowserTreeNodeBase) o).getKind() == kind) {
                    nodes.add((GPXBrowserTreeNodeBase) o);
                }
            }
            // n is 0-based. An n out of range throws IndexOutOfBoundsException.
            tree.setSelectionPath(new TreePath(nodes.get(n).getPath()));
            return nodes.get(n);
        });
    }

    /**
     * Runs an action of the map's popup menu at the view point (x, y).
     */
    void popup(final Action action, final int x, final int y) throws Exception {
        edt(() -> {
            // The event carries no position, so the action must read the point from this field. It
            // is set first for that reason.
            mViewer.mPopupMenuClickedCursorPos = new Point(x, y);
            action.actionPerformed(new ActionEvent(mViewer.mMap, 0, ""));
            return null;
        });
    }

    /**
     * The same later, for actions that open a modal dialog.
     */
    void popupLater(final Action action, final int x, final int y) {
        SwingUtilities.invokeLater(() -> {
            mViewer.mPopupMenuClickedCursorPos = new Point(x, y);
            action.actionPerformed(new ActionEvent(mViewer.mMap, 0, ""));
        });
    }

    static void waitFor(final BooleanSupplier condition) throws Exception {
        // 200 tries of 50 ms, about 10 seconds. The last check decides the assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The map's color at the view point (x, y), painted now.
     */
    int pixel(final Point p) throws Exception {
        return edt(() -> {
            // A map with width or height 0, not yet laid out, makes the BufferedImage constructor
            // throw.
            final BufferedImage image = new BufferedImage(mViewer.mMap.getWidth(),
                    mViewer.mMap.getHeight(), BufferedImage.TYPE_INT_RGB);
            final Graphics2D g = image.createGraphics();
            mViewer.mMap.paint(g);
            g.dispose();
            // The mask drops the alpha byte that getRGB sets, so white comes back as 0xFFFFFF
            // rather than -1.
            return image.getRGB(p.x, p.y) & 0xFFFFFF;
        });
    }

    @Override
    public void close() throws Exception {
        edt(() -> {
            // Only the frame goes. The shared server and the temporary folder stay.
            mFrame.dispose();
            return null;
        });
    }
}
