/*
 * Runs the viewer through its file jobs, each on a ViewerFixture that holds the viewer, its
 * handler, the settings file mFile and its directory mDir and is closed at the end of its try
 * block. Every Swing access goes through edt, which runs the lambda on the event dispatch thread
 * and hands back its result or its exception, so an assertion failing inside a lambda fails the
 * test. Some tests rewrite mFile on disk and then open or reload it to see which values come from
 * the file.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.button;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.edt;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.find;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;

/** Open, save, reload, read-only, settings, chart library and version jobs. */
class FileJobsTest {

    @Test
    void openShowsTheActiveSetupAtTheStoredPlaceAndFillsTheTabs() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            edt(() -> {
                // Right after opening, the Streets setup allows zoom up to 19, the stored zoom 13
                // and centre near 8.54 east, 47.37 north are in place, the configuration beans
                // mirror the map, display and graph settings, and the viewer is not yet modified.
                assertEquals(19, v.mMap.getTileProvider().getMaxZoom());
                assertEquals(13, v.mMap.getZoom());
                final Point2D.Double c = v.mMap.getLongitudeLatitude(v.mMap.getCenterPosition());
                assertEquals(8.54, c.x, 1e-3);
                assertEquals(47.37, c.y, 1e-3);
                assertEquals(13, v.mMapDisplayCfg.getZoom());
                assertEquals(v.mGPXDisplaySettings.getAnchorIconSize(), v.mGPXDisplayCfg.getAnchorIconSize());
                assertEquals(v.mGPXGraphSettings.getLineThickness(), v.mGPXGraphCfg.getLineThickness());
                final JTree tree = find(v.mGPXBrowser, JTree.class);
                assertEquals("sample.gpx", tree.getModel().getChild(tree.getModel().getRoot(), 0).toString());
                assertFalse(v.isModified());
                return null;
            });
            // Tiles are cached per setup and zoom under mDir; waiting for the first file shows
            // that they arrive after opening has returned.
            final File tiles = new File(f.mDir, "cache/streets/13");
            waitFor(() -> tiles.list() != null && tiles.list().length > 0);
            // opened at the minimum zoom of its setup, the zoom label shows it
            Files.writeString(f.mFile.toPath(), Files.readString(f.mFile.toPath())
                    .replace("map.setup=Streets", "map.setup=Terrain").replace("map.zoom=13", "map.zoom=2"));
            // A new handler opens the edited file, so its values are read from disk instead of
            // being applied to the viewer already open.
            final GeoMapViewerHandler terrain = new GeoMapViewerHandler();
            edt(() -> {
                terrain.openFile(f.mFile, new FileType("properties"));
                return null;
            });
            assertTrue(edt(() -> ViewerFixture.findAll(terrain.getComponent(), JLabel.class).stream()
                    .anyMatch(l -> "2".equals(l.getText()))));
        }
        final GeoMapViewerHandler handler = new GeoMapViewerHandler();
        // A file that does not exist surfaces as FileHandlerNotSupportedException from openFile,
        // passed out of edt.
        assertThrows(FileHandlerNotSupportedException.class, () -> edt(() -> {
            handler.openFile(new File("no/such/file.properties"), new FileType("properties"));
            return null;
        }));
    }

    @Test
    void saveWritesTheSettingsAndClearsTheModifiedState() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            edt(() -> {
                // One map setting and one GPX display setting are changed, and while they are
                // unsaved the Reload button's label carries a trailing asterisk.
                v.mMap.setDrawTileGrid(true);
                v.mGPXDisplayCfg.setWayPointIconSize(21);
                assertEquals("Reload *", button(v, "Reload *").getText());
                // Ctrl+S is looked up through the map's own input and action maps, as a key press
                // on the focused map would, and the save action runs with a null event.
                v.mMap.getActionMap().get(v.mMap.getInputMap().get(KeyStroke.getKeyStroke("ctrl S")))
                        .actionPerformed(null);
                assertFalse(v.isModified());
                assertFalse(button(v, "Save").isEnabled());
                assertEquals("Reload", button(v, "Reload").getText());
                return null;
            });
            final String sSaved = Files.readString(f.mFile.toPath());
            // The saved file uses the map., gpx.display. and gpx.graph. prefixes; the graph line
            // thickness is written though it was never changed, so unchanged settings are saved
            // too.
            assertTrue(sSaved.contains("map.drawTileGrid=true"), sSaved);
            assertTrue(sSaved.contains("gpx.display.wayPointIconSize=21"), sSaved);
            assertTrue(sSaved.contains("gpx.graph.lineThickness="), sSaved);
        }
    }

    @Test
    void reloadDropsUnsavedChanges() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            // the file's setup is narrower than the zoom and scale the map is at now
            Files.writeString(f.mFile.toPath(), Files.readString(f.mFile.toPath())
                    .replace("map.setup=Streets", "map.setup=Terrain"));
            edt(() -> {
                v.mMap.setZoom(19);
                v.mMap.setScale(4);
                assertTrue(v.isModified());
                // F5 reloads from disk: the zoom falls back to the file's 13 in both the map and
                // the settings, the scale returns to 1 and the modified mark is cleared, even
                // though zoom 19 and scale 4 were set just before.
                v.mMap.getActionMap().get(v.mMap.getInputMap().get(KeyStroke.getKeyStroke("F5")))
                        .actionPerformed(null);
                return null;
            });
            // Checked in a second edt call, so events queued during the reload run first.
            edt(() -> {
                assertEquals(13, v.mMap.getZoom());
                assertEquals(13, v.mSettings.getZoom());
                assertEquals(1, v.mMap.getScale());
                assertFalse(v.isModified());
                return null;
            });
        }
    }

    @Test
    void readOnlyViewerTakesNoEdits() throws Exception {
        // The argument true opens the viewer read-only.
        try (ViewerFixture f = new ViewerFixture(true)) {
            final GeoMapViewer v = f.mViewer;
            f.openGpx();
            f.select(net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeKind.ROUTE, 0);
            edt(() -> {
                // Even after a map setting changes, Save stays disabled and no location can be
                // added to the selected route; switching read-only off through the handler enables
                // Save at once, since that change is still pending.
                v.mMap.setDrawTileGrid(true);
                assertFalse(v.isEditable());
                assertFalse(button(v, "Save").isEnabled());
                assertFalse(v.mGPXBrowser.canAddLocation());
                assertFalse(v.mAddLocationAction.isEnabled());
                return null;
            });
            edt(() -> {
                f.mHandler.setReadOnly(false);
                assertTrue(button(v, "Save").isEnabled());
                return null;
            });
        }
    }

    @Test
    void dividerPositionsComeBackOnTheNextOpening() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            edt(() -> {
                // Saving the settings records the divider location of the first split pane found,
                // and the next fixture's viewer shows 321 again.
                find(f.mViewer, JSplitPane.class).setDividerLocation(321);
                f.mHandler.saveSettings();
                return null;
            });
        }
        try (ViewerFixture f = new ViewerFixture()) {
            assertEquals(321, (int) edt(() -> find(f.mViewer, JSplitPane.class).getDividerLocation()));
        }
    }

    @Test
    void graphMessageFollowsTheChartLibrary() throws Exception {
        // This class loader sees only the handler's own code location, with the platform class
        // loader as parent, so the application class path, and with it the chart library, stays
        // hidden from the classes it loads.
        try (ViewerFixture f = new ViewerFixture();
                URLClassLoader noChart = new URLClassLoader(new URL[] {
                        GeoMapViewerHandler.class.getProtectionDomain().getCodeSource().getLocation() },
                        ClassLoader.getPlatformClassLoader())) {
            // With the chart library present, a viewer with no selection shows No data selected in
            // the graph area.
            assertEquals("No data selected", edt(() -> find(f.mViewer.mGPXGraph, JLabel.class).getText()));
            // the handler and the stand-ins loaded as a host without the JFreeChart jar loads them
            final Class<?> handlerClass = noChart.loadClass(GeoMapViewerHandler.class.getName());
            final Object handler = handlerClass.getConstructor().newInstance();
            final Class<?> typeClass = noChart.loadClass(FileType.class.getName());
            final Object type = typeClass.getConstructor(String.class).newInstance("properties");
            final String sText = edt(() -> {
                // Every call goes through reflection because the classes from noChart are not the
                // ones this test is compiled against; opening must still succeed, and the graph
                // area shows a Chart unavailable message instead of a chart.
                handlerClass.getMethod("openFile", File.class, typeClass).invoke(handler, f.mFile, type);
                final Object viewer = handlerClass.getMethod("getComponent").invoke(handler);
                final Field graph = viewer.getClass().getDeclaredField("mGPXGraph");
                graph.setAccessible(true);
                return find((Component) graph.get(viewer), JLabel.class).getText();
            });
            assertTrue(sText.startsWith("Chart unavailable"), sText);
        }
    }

    @Test
    void failingActionShowsItsError() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            // Removing the Streets tile URL from the live settings makes Reload Map fail, and the
            // failure must appear as an error dialog whose message names the tileUrl key.
            f.mViewer.mSettings.getProperties().remove("setup.Streets.tileUrl");
            f.clickLater("Reload Map");
            final JDialog error = ViewerFixture.awaitWindow(JDialog.class);
            edt(() -> {
                assertTrue(find(error, JOptionPane.class).getMessage().toString().contains("tileUrl"));
                error.dispose();
                return null;
            });
        }
    }

    @Test
    void versionInfoPrintsVendorVersionAndStage() {
        // System.out is replaced by a buffer and restored in finally, so later tests print
        // normally even if main throws.
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            VersionInfo.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The printed text must hold the version, the stage and the vendor name.
        assertTrue(printed.toString().contains("0.19.784"));
        assertTrue(printed.toString().contains("alpha"));
        assertTrue(printed.toString().contains("Alex Sample"));
    }
}
