/*
 * Runs the geo map viewer's toolbar buttons, status bar labels, click-zoom popup actions and map
 * display tab against a live viewer from ViewerFixture, which serves tiles from a local test
 * server and caches them in a temporary folder. Each test opens its own fixture in
 * try-with-resources, so its frame is disposed afterwards. Swing state is read and changed only
 * inside edt calls. Actions that open a modal dialog are started with clickLater and their dialog
 * is then found with awaitWindow, since a click inside edt would block until the dialog closed.
 * Checks on the tile cache poll with waitFor, because tiles are written as downloads finish.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.awaitWindow;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.button;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.edt;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.find;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.findAll;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.widget.SelectObjectDialog;
import net.brirodor.modules.geomap.MapTileProvider;

/** The map's toolbar, status bar and map display jobs. */
class MapJobsTest {

    /**
     * Converts the map's center pixel position to longitude (x) and latitude (y), so tests compare
     * places rather than view coordinates.
     */
    private static Point2D.Double center(final GeoMapViewer v) {
        return v.mMap.getLongitudeLatitude(v.mMap.getCenterPosition());
    }

    /** Chooses sSetup in the Switch Setup dialog and closes it with the button sButton. */
    private static void switchSetup(final ViewerFixture f, final String sSetup, final String sButton) throws Exception {
        // clickLater queues the click and returns at once; awaitWindow then polls up to 100 times
        // at 50 ms for the shown dialog.
        f.clickLater("Switch Setup...");
        final SelectObjectDialog dialog = awaitWindow(SelectObjectDialog.class);
        // Runs on the event thread while the modal dialog's loop is active, so the selection and
        // the closing click reach the open dialog.
        edt(() -> {
            find(dialog, JList.class).setSelectedValue(sSetup, false);
            button(dialog, sButton).doClick();
            return null;
        });
    }

    @Test
    void switchSetupChangesTheProviderAndKeepsThePlace() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            edt(() -> {
                // Cache zoom 19 is above Terrain's maximum of 17, so the asserts after the switch
                // check that the map's and the settings' cache zoom are both lowered to 17.
                v.mMap.setTileCacheZoom(19);
                return null;
            });
            switchSetup(f, "Terrain", "OK");
            edt(() -> {
                assertEquals("Terrain", v.mSettings.getActiveSetup());
                assertEquals(17, v.mMap.getTileProvider().getMaxZoom());
                // The switch must keep the place: the center stays within 1e-3 degrees of the
                // starting longitude and latitude.
                assertEquals(8.54, center(v).x, 1e-3);
                assertEquals(47.37, center(v).y, 1e-3);
                assertTrue(v.isModified());
                assertEquals(17, v.mMap.getTileCacheZoom());
                assertEquals(17, v.mSettings.getTileCacheZoom());
                // Zoom 17 is Terrain's maximum, which makes Zoom In disabled for the check after
                // the cancelled switch.
                v.mMap.setZoom(17);
                return null;
            });
            // Kept to show that Cancel leaves the very same provider in place and the active setup
            // unchanged.
            final MapTileProvider provider = v.mMap.getTileProvider();
            switchSetup(f, "Streets", "Cancel");
            edt(() -> {
                assertEquals("Terrain", v.mSettings.getActiveSetup());
                assertEquals(provider, v.mMap.getTileProvider());
                assertFalse(button(v, "Zoom In").isEnabled());
                return null;
            });
            switchSetup(f, "Streets", "OK");
            // After switching to Streets with OK, Zoom In is enabled again at zoom 17; the zoom
            // test shows it disabled on Streets only at 19.
            assertTrue(edt(() -> button(v, "Zoom In").isEnabled()));
        }
    }

    @Test
    void networkToggleSwitchesTheTileActions() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            edt(() -> {
                // The tile cache is drawn first because the test expects Download Cache Tiles to
                // be enabled in that state before going offline.
                v.mMap.setDrawTileCache(true);
                assertTrue(button(v, "Download Cache Tiles...").isEnabled());
                // One click on Offline must update the map, the settings and the button's
                // selection together, and disable both tile actions that need the network.
                button(v, "Offline").doClick();
                assertFalse(v.mMap.isAllowNetworkAccess());
                assertFalse(v.mSettings.isAllowNetworkAccess());
                assertTrue(button(v, "Offline").isSelected());
                assertFalse(button(v, "Refresh Tiles").isEnabled());
                assertFalse(button(v, "Download Cache Tiles...").isEnabled());
                return null;
            });
        }
    }

    @Test
    void refreshFetchesTheVisibleTilesAgain() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            // The cache path is zoom/x/y under the setup's folder; this zoom-13 tile is fetched
            // when the fixture first shows the map, and waitFor polls up to 200 times at 50 ms.
            final File tile = new File(f.mDir, "cache/streets/13/4290/2868.png");
            waitFor(tile::isFile);
            // Gives the first download time to settle, so resetting the time stamp is the last
            // change to the file before Refresh.
            Thread.sleep(300);
            // A modification time of 0 is the marker: any rewrite by the refresh makes it
            // positive, which the final wait looks for.
            tile.setLastModified(0);
            edt(() -> {
                button(f.mViewer, "Refresh Tiles").doClick();
                // Paints the map now so the visible tiles are requested again after Refresh
                // instead of on a later repaint.
                f.mViewer.mMap.paintImmediately(f.mViewer.mMap.getBounds());
                return null;
            });
            waitFor(() -> tile.lastModified() > 0);
        }
    }

    @Test
    void downloaderFetchesTheMissingCacheTiles() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            edt(() -> {
                f.mViewer.mMap.setDrawTileCache(true);
                return null;
            });
            f.clickLater("Download Cache Tiles...");
            final GeoMapTileDownloaderDialog dialog = awaitWindow(GeoMapTileDownloaderDialog.class);
            // Found by text prefix because the button's text carries the count of missing tiles.
            final AbstractButton missing = edt(() -> findAll(dialog, AbstractButton.class).stream()
                    .filter(b -> b.getText().startsWith("Download missing")).findFirst().orElseThrow());
            // Keeps only the digits, so a label such as "Download missing tiles (12)" gives 12;
            // any other digit in the label would be joined in.
            final int nMissing = Integer.parseInt(missing.getText().replaceAll("\\D", ""));
            assertTrue(nMissing > 0);
            edt(() -> {
                missing.doClick();
                button(dialog, "Start").doClick();
                return null;
            });
            final File cache = new File(f.mDir, "cache/streets/15");
            // The download is done when the missing count in the label has fallen to 0.
            final BooleanSupplier done = () -> missing.getText().equals("Download missing tiles (0)");
            waitFor(done);
            // Counts files only, as Files.walk also yields folders; the zoom-15 cache must hold
            // exactly the number of tiles reported missing.
            assertEquals(nMissing, java.nio.file.Files.walk(cache.toPath()).filter(p -> p.toFile().isFile()).count());
            edt(() -> {
                button(dialog, "Close").doClick();
                assertFalse(dialog.isShowing());
                return null;
            });
        }
    }

    @Test
    void zoomButtonsZoomAboutTheCenterWithinTheProviderLimits() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            edt(() -> {
                // From the starting zoom 13, one Zoom In gives 14 about the same center, and the
                // map display tab's zoom must follow.
                button(v, "Zoom In").doClick();
                assertEquals(14, v.mMap.getZoom());
                assertEquals("14", v.mMapDisplayCfg.getZoom() + "");
                assertEquals(8.54, center(v).x, 1e-3);
                // At the Streets limit 19 both Zoom In and the popup's click-zoom action are
                // disabled; at 0 Zoom Out is disabled.
                v.mMap.setZoom(19);
                assertFalse(button(v, "Zoom In").isEnabled());
                assertFalse(v.mClickZoomInAction.isEnabled());
                v.mMap.setZoom(0);
                assertFalse(button(v, "Zoom Out").isEnabled());
                return null;
            });
        }
    }

    @Test
    void toggleButtonsSwitchTheMapOverlaysAndTheSettings() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            edt(() -> {
                // Meridian and tile grid start off and scale info starts on, so after one click
                // each the first two are on and scale info is off in the map, the settings, the
                // tab and the button.
                button(v, "Meridian Grid").doClick();
                button(v, "Tile Grid").doClick();
                button(v, "Scale Info").doClick();
                assertTrue(v.mMap.isDrawMeridianGrid() && v.mSettings.isDrawMeridianGrid()
                        && v.mMapDisplayCfg.isDrawMeridianGrid() && v.mShowMeridianGridBtn.isSelected());
                assertTrue(v.mMap.isDrawTileGrid() && v.mSettings.isDrawTileGrid()
                        && v.mMapDisplayCfg.isDrawTileGrid() && v.mShowTileGridBtn.isSelected());
                assertFalse(v.mMap.isDrawScaleInfo() || v.mSettings.isDrawScaleInfo()
                        || v.mMapDisplayCfg.isDrawScaleInfo() || v.mShowInfoBtn.isSelected());
                assertTrue(v.isModified());
                // Zoom 5 centered at longitude 179.9 makes the view span the 180-degree meridian
                // for the pixel check that follows.
                v.mMap.setZoom(5);
                v.mMap.setCenterPosition(v.mMap.computePosition(179.9, 47.0));
                return null;
            });
            // a meridian east of 180 degrees, with the view across it
            assertEquals(0x0000C0, f.pixel(new Point(edt(() -> v.mMap.computePosition(-175.0, 47.0).x), 200)));
        }
    }

    @Test
    void statusBarShowsThePlaceUnderTheCursorAndTheHelpTexts() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            edt(() -> {
                // A western longitude is used so the formatted label must end in W.
                final Point p = v.mMap.computePosition(-8.5, 47.25);
                // A synthetic mouse move over the map is what updates the status bar's position
                // labels.
                v.mMap.dispatchEvent(new MouseEvent(v.mMap, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
                final List<String> texts = findAll(find(v, JToolBar.class), JLabel.class).stream()
                        .map(JLabel::getText).toList();
                final Point2D.Double ll = v.mMap.getLongitudeLatitude(p);
                assertTrue(texts.contains(String.format("%1.6f", ll.x)), texts.toString());
                assertTrue(texts.contains(String.format("%1.6f", ll.y)), texts.toString());
                // 8.5 degrees is 8° 30', but the pixel may map just below it, so the pattern also
                // accepts 29' 59.xx".
                assertTrue(texts.stream().anyMatch(s -> s.matches("008\u00B0 (29' 59|30' 00)\\.\\d\\d\" W")));
                assertTrue(texts.stream().anyMatch(s -> s.matches("047\u00B0 (14' 59|15' 00)\\.\\d\\d\" N")));
                assertTrue(texts.stream().anyMatch(s -> s.endsWith(" km")), texts.toString());
                // 8.9999999 degrees is 8° 59' 59.99964", which rounds to 60.00 seconds, so the
                // formatter must carry into minutes and degrees to give 009° 00' 00.00".
                assertEquals("009\u00B0 00' 00.00\" E", GeoMapViewer.formatCoordinate(8.9999999, true));
                final AbstractButton zoomIn = button(v, "Zoom In");
                // Entering the button with the mouse must put its help text into the host's status
                // bar.
                zoomIn.dispatchEvent(new MouseEvent(zoomIn, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
                assertEquals("Zooms in about the map center",
                        DesktopApplication.getDesktopInstance().getStatusBar().getText());
                return null;
            });
        }
    }

    @Test
    void clickZoomKeepsTheClickedPlaceUnderTheCursor() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            // The place under view point (100, 80) before zooming, compared afterwards.
            final Point2D.Double before = edt(() -> v.mMap.getLongitudeLatitude(100, 80));
            // popup sets the clicked cursor position and then runs the action, as a popup click at
            // that point would; two click zooms take zoom 13 to 15.
            f.popup(v.mClickZoomInAction, 100, 80);
            f.popup(v.mClickZoomInAction, 100, 80);
            edt(() -> {
                assertEquals(15, v.mMap.getZoom());
                assertEquals(before.x, v.mMap.getLongitudeLatitude(100, 80).x, 1e-4);
                assertEquals(before.y, v.mMap.getLongitudeLatitude(100, 80).y, 1e-4);
                return null;
            });
        }
    }

    @Test
    void mapDisplayTabAppliesToTheMap() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            edt(() -> {
                // The first spinner in the tab is taken as the zoom; setting 10 must zoom the map
                // and keep the center.
                find(v.mMapDisplayCfg, JSpinner.class).setValue(10);
                assertEquals(10, v.mMap.getZoom());
                assertEquals(8.54, center(v).x, 1e-3);
                // Relies on the tab's checkbox order, the third one being the tile grid; its click
                // must reach the map and the toolbar button.
                findAll(v.mMapDisplayCfg, JCheckBox.class).get(2).doClick();
                assertTrue(v.mMap.isDrawTileGrid());
                assertTrue(v.mShowTileGridBtn.isSelected());
                return null;
            });
        }
    }

    @Test
    void reloadMapMakesTheProviderAgainAndClearCacheEmptiesIt() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            final File cache = new File(f.mDir, "cache/streets");
            // Waits until the zoom-13 folder exists so the cache has content before it is cleared.
            waitFor(() -> new File(cache, "13").isDirectory());
            edt(() -> {
                final MapTileProvider old = v.mMap.getTileProvider();
                // Reload Map must build a new provider instance, not reuse the old one.
                button(v, "Reload Map").doClick();
                assertNotSame(old, v.mMap.getTileProvider());
                // Going Offline first keeps new tiles from being fetched into the emptied cache
                // before the folder is listed.
                button(v, "Offline").doClick();
                button(v, "Clear Tile Cache").doClick();
                return null;
            });
            Thread.sleep(300);
            assertEquals(0, cache.list().length);
            edt(() -> {
                // With an empty cache folder set for Streets, reloading and clearing must still
                // leave the settings file in the data folder.
                v.mSettings.getProperties().setProperty("setup.Streets.cacheDir", "");
                button(v, "Reload Map").doClick();
                button(v, "Clear Tile Cache").doClick();
                return null;
            });
            assertTrue(f.mFile.exists());
        }
    }
}
