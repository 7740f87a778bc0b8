/*
 * Drives the GPX side of the viewer through a ViewerFixture: opening the sample GPX file in the
 * browser, selecting tree nodes by kind and index, running map popup actions at given pixels, and
 * changing the display and graph configuration beans. Results are read back from pixels of the
 * drawn map, the labels of the statistics panel, the map centre, the clipboard and the settings
 * objects. Swing state is touched through edt, which runs each lambda on the event dispatch thread
 * and returns its result.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import static net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeKind.ROUTE;
import static net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeKind.TRACK;
import static net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeKind.TRACK_POINT;
import static net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeKind.TRACK_SEGMENT;
import static net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeKind.WAYPOINT;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.awaitWindow;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.button;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.edt;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.find;
import static net.brirodor.plugins.filehandler.geomapviewer.ViewerFixture.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.junit.jupiter.api.Test;

import net.brirodor.gui.widget.GenericPanelDialog;
import net.brirodor.modules.geomap.geodata.gpx.GPXRoute;
import net.brirodor.modules.geomap.geodata.gpx.GPXTrack;
import net.brirodor.modules.geomap.geodata.gpx.GPXTrackSegment;
import net.brirodor.modules.geomap.geodata.gpx.GPXWayPoint;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeBase;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXStatisticsPanel;

/** The GPX browser, the map popup's location jobs and the GPX settings. */
class GPXJobsTest {

    /**
     * The node's item must be a single way point; its pixel on the map is computed on the event
     * dispatch thread.
     */
    private static Point at(final GeoMapViewer v, final GPXBrowserTreeNodeBase node) throws Exception {
        final GPXWayPoint p = (GPXWayPoint) node.getGeoItem();
        return edt(() -> v.mMap.computePosition(p.getLongitude(), p.getLatitude()));
    }

    /**
     * Renders the chart off screen at 300 by 150 pixels and returns its ARGB values, so two
     * renderings can be compared with Arrays.equals.
     */
    private static int[] pixels(final JFreeChart chart) {
        return chart.createBufferedImage(300, 150).getRGB(0, 0, 300, 150, null, 0, 300);
    }

    /**
     * Collects the texts of all labels under the component, in the order findAll returns them.
     */
    private static List<String> texts(final java.awt.Component c) throws Exception {
        return edt(() -> findAll(c, JLabel.class).stream().map(JLabel::getText).toList());
    }

    @Test
    void browsingDrawsTheFileAndShowsTheStatisticsOfTheSelection() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            // Selection drawing is turned off so the pixel at the selected way point comes from
            // the file's own drawing.
            v.mGPXDisplaySettings.setDrawSelection(false);
            f.openGpx();
            final Point station = at(v, f.select(WAYPOINT, 0));
            // The same colour is checked again after the file is closed, to prove the drawing is
            // gone.
            assertEquals(0x0060FF, f.pixel(station));
            final GPXTrackSegment segment = (GPXTrackSegment) f.select(TRACK_SEGMENT, 0).getGeoItem();
            // Selecting a point inside the segment still shows the segment's statistics: its
            // length in the panel's format and its 12 points.
            f.select(TRACK_POINT, 3);
            assertTrue(texts(v.mGPXStats).contains(
                    GPXStatisticsPanel.formatLength(segment.collectStatistics(false).getLength())));
            assertTrue(texts(v.mGPXStats).contains("12"));
            // find fails unless the graph area holds a ChartPanel, so this checks that a chart is
            // built for the selection.
            edt(() -> find(v.mGPXGraph, ChartPanel.class));
            edt(() -> {
                button(v.mGPXBrowser, "Close").doClick();
                return null;
            });
            // Closing the file in the browser removes its drawing, so that pixel no longer has the
            // way point colour.
            assertNotEquals(0x0060FF, f.pixel(station));
        }
    }

    @Test
    void goToTreeItemCentersOnItsFirstPoint() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            f.openGpx();
            final GPXWayPoint start = ((GPXTrack) f.select(TRACK, 0).getGeoItem()).getStart();
            edt(() -> {
                // Go to centres on the track's first point; the tolerance of 2e-4 degrees allows
                // for the centre being a whole pixel position.
                button(v.mGPXBrowser, "Go to").doClick();
                final Point2D.Double c = v.mMap.getLongitudeLatitude(v.mMap.getCenterPosition());
                assertEquals(start.getLongitude(), c.x, 2e-4);
                assertEquals(start.getLatitude(), c.y, 2e-4);
                return null;
            });
        }
    }

    @Test
    void addLocationAppendsThePlaceToTheSelectedRoute() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            f.openGpx();
            final GPXRoute route = (GPXRoute) f.select(ROUTE, 0).getGeoItem();
            assertTrue(v.mAddLocationAction.isEnabled());
            // Add Location at pixel (300, 200) appends a fifth point, index 4, to the selected
            // route at the exact coordinates of that pixel, and marks the viewer modified.
            f.popup(v.mAddLocationAction, 300, 200);
            edt(() -> {
                final Point2D.Double ll = v.mMap.getLongitudeLatitude(300, 200);
                final GPXWayPoint added = route.getPoints().get(4);
                assertEquals(ll.x, added.getLongitude(), 1e-9);
                assertEquals(ll.y, added.getLatitude(), 1e-9);
                assertTrue(v.isModified());
                assertTrue(button(v, "Save").isEnabled());
                // The result is not used; finding the button by the label Reload * is the check
                // that the unsaved mark is shown.
                button(v, "Reload *");
                return null;
            });
            // The statistics panel now counts the route's 5 points.
            assertTrue(texts(v.mGPXStats).contains("5"));
            // a settings change made while the point is unsaved outlives closing its file
            f.popup(v.mSetAnchorLocationAction, 100, 100);
            // The anchor is part of the viewer's settings, not of the GPX file, so closing the
            // file that held the added point still leaves the viewer modified.
            assertTrue(edt(() -> {
                button(v.mGPXBrowser, "Close").doClick();
                return v.isModified();
            }));
        }
    }

    @Test
    void goToLocationCentersOnValidInputOnly() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            // popupLater returns before the action finishes, since its dialog stays open until a
            // button is pressed; awaitWindow then waits for that dialog.
            f.popupLater(v.mGoToLocationAction, 200, 150);
            final GenericPanelDialog dialog = awaitWindow(GenericPanelDialog.class);
            edt(() -> {
                final List<JTextField> fields = findAll(dialog, JTextField.class);
                // The first field starts with the longitude under the clicked pixel.
                assertEquals(v.mMap.getLongitudeLatitude(200, 150).x, Double.parseDouble(fields.get(0).getText()));
                // Invalid input keeps the dialog open: first text that is no number, then latitude
                // 91, beyond 90; only 9.5 and 47.5 are accepted, and the map then centres there.
                fields.get(0).setText("east");
                button(dialog, "OK").doClick();
                fields.get(0).setText("9.5");
                fields.get(1).setText("91");
                button(dialog, "OK").doClick();
                assertTrue(dialog.isShowing());
                fields.get(1).setText("47.5");
                button(dialog, "OK").doClick();
                return null;
            });
            edt(() -> {
                final Point2D.Double c = v.mMap.getLongitudeLatitude(v.mMap.getCenterPosition());
                assertEquals(9.5, c.x, 2e-4);
                assertEquals(47.5, c.y, 2e-4);
                return null;
            });
            // Cancel must leave the centre at 9.5 east.
            f.popupLater(v.mGoToLocationAction, 10, 10);
            final GenericPanelDialog cancelled = awaitWindow(GenericPanelDialog.class);
            edt(() -> {
                button(cancelled, "Cancel").doClick();
                return null;
            });
            edt(() -> {
                assertEquals(9.5, v.mMap.getLongitudeLatitude(v.mMap.getCenterPosition()).x, 2e-4);
                return null;
            });
        }
    }

    @Test
    void findSelectsTheNearestPointWithinFivePixels() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            f.openGpx();
            final GPXBrowserTreeNodeBase lookout = f.select(WAYPOINT, 1);
            f.select(ROUTE, 0);
            final Point p = at(v, lookout);
            // A click 2 pixels left and 1 below the Lookout way point, within 5 pixels, selects
            // that node even though the route was selected; a click at (5, 5) finds nothing and
            // clears the selection.
            f.popup(v.mFindLocationAction, p.x - 2, p.y + 1);
            assertSame(lookout, v.mGPXBrowser.getCurrentSelection());
            f.popup(v.mFindLocationAction, 5, 5);
            assertNull(v.mGPXBrowser.getCurrentSelection());
        }
    }

    @Test
    void copyLocationPutsAGeoStringOnTheClipboard() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            // Copy Location writes geo:latitude,longitude with 16 decimals each, and the latitude
            // parsed back from it matches the pixel's latitude to 1e-12.
            f.popup(v.mCopyLocationAction, 200, 150);
            final String s = (String) v.getToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            assertTrue(s.matches("geo:47\\.\\d{16},8\\.\\d{16}"), s);
            final Point2D.Double ll = edt(() -> v.mMap.getLongitudeLatitude(200, 150));
            assertEquals(ll.y, Double.parseDouble(s.substring(4, s.indexOf(','))), 1e-12);
        }
    }

    @Test
    void anchorIsSetVisitedAndEdited() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            // Setting the anchor at (300, 100) stores exactly that pixel's longitude and marks the
            // viewer modified; Go to Anchor then centres the map so the anchor lands on the centre
            // pixel.
            f.popup(v.mSetAnchorLocationAction, 300, 100);
            final Point2D.Double ll = edt(() -> v.mMap.getLongitudeLatitude(300, 100));
            assertEquals(ll.x, v.mSettings.getAnchorLongitude());
            assertTrue(v.isModified());
            f.popup(v.mGoToAnchorLocationAction, 0, 0);
            final Point c = edt(() -> v.mMap.getCenterPosition());
            assertEquals(c, edt(() -> v.mMap.computePosition(ll)));
            // The anchor icon is drawn at the centre pixel, so turning the icon off changes that
            // pixel's colour.
            final int nWithIcon = f.pixel(c);
            v.mGPXDisplaySettings.setDrawAnchorIcon(false);
            assertNotEquals(nWithIcon, f.pixel(c));
            f.popupLater(v.mEditAnchorLocationAction, 0, 0);
            final GenericPanelDialog dialog = awaitWindow(GenericPanelDialog.class);
            edt(() -> {
                final List<JTextField> fields = findAll(dialog, JTextField.class);
                // Edit Anchor takes the longitude in the first field and the latitude in the
                // second.
                fields.get(0).setText("7.25");
                fields.get(1).setText("46.5");
                button(dialog, "OK").doClick();
                return null;
            });
            edt(() -> {
                assertEquals(7.25, v.mSettings.getAnchorLongitude());
                assertEquals(46.5, v.mSettings.getAnchorLatitude());
                return null;
            });
        }
    }

    @Test
    void displaySettingChangesTheDrawingAndIsSavedAndLoaded() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            f.openGpx();
            final Point station = at(v, f.select(WAYPOINT, 0));
            final Point above = new Point(station.x, station.y - 10);
            // At the default icon size, 10 pixels above the way point are not in the way point's
            // colour.
            assertNotEquals(0x0060FF, f.pixel(above));
            edt(() -> {
                // Setting the bean reaches the display settings and marks the viewer modified;
                // Save then Reload reads the size back from the file.
                v.mGPXDisplayCfg.setWayPointIconSize(30);
                assertEquals(30, v.mGPXDisplaySettings.getWayPointIconSize());
                assertTrue(v.isModified());
                button(v, "Save").doClick();
                button(v, "Reload").doClick();
                return null;
            });
            // An empty edt call lets the events queued by the reload run before the bean is read.
            edt(() -> null);
            assertEquals(30, (int) edt(() -> v.mGPXDisplayCfg.getWayPointIconSize()));
        }
    }

    @Test
    void graphSettingRebuildsTheGraph() throws Exception {
        try (ViewerFixture f = new ViewerFixture()) {
            final GeoMapViewer v = f.mViewer;
            f.openGpx();
            f.select(TRACK_SEGMENT, 0);
            edt(() -> {
                // One dataset is plotted until speed display is turned on, which adds a second; a
                // thicker line changes the rendered pixels at once, so the chart is rebuilt on
                // each bean change.
                assertEquals(1, find(v.mGPXGraph, ChartPanel.class).getChart().getXYPlot().getDatasetCount());
                final int[] thin = pixels(find(v.mGPXGraph, ChartPanel.class).getChart());
                v.mGPXGraphCfg.setLineThickness(8);
                assertFalse(Arrays.equals(thin, pixels(find(v.mGPXGraph, ChartPanel.class).getChart())));
                v.mGPXGraphCfg.setDisplaySpeed(true);
                assertTrue(v.mGPXGraphSettings.isDisplaySpeed());
                assertTrue(v.isModified());
                assertEquals(2, find(v.mGPXGraph, ChartPanel.class).getChart().getXYPlot().getDatasetCount());
                return null;
            });
        }
    }
}
