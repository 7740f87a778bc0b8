/*
 * Builds and drives a map viewer panel that shows tiles from a configurable tile provider,
 * overlays GPX data chosen in a browser tree, and edits a settings file holding the map, GPX
 * display and graph options together. The constructor lays out the panels, wires listeners and
 * actions that all receive this viewer, and fills a toolbar with file, map and toggle controls
 * plus live zoom, cursor and anchor readouts. The three settings objects are the shared state:
 * setFile fills them from a file and later pushes them into the map and the settings tabs on the
 * event thread, and saveTo writes them back. After any change of editability, modification,
 * provider or zoom, updateButtonState must run so the actions' enabled states match.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileEditorActionReload;
import net.brirodor.gui.widget.FileEditorActionSave;
import net.brirodor.gui.widget.JResourcePanel;
import net.brirodor.gui.widget.JVerticalTextIcon;
import net.brirodor.gui.widget.ModalDialog;
import net.brirodor.gui.widget.SelectObjectDialog;
import net.brirodor.modules.geomap.MapDisplaySettingsPanel;
import net.brirodor.modules.geomap.MapPanel;
import net.brirodor.modules.geomap.MapTileAvailability;
import net.brirodor.modules.geomap.MapTileId;
import net.brirodor.modules.geomap.MapTileProvider;
import net.brirodor.modules.geomap.MapTileProviderFactoryImpl;
import net.brirodor.modules.geomap.MapTileProviderSettings;
import net.brirodor.modules.geomap.geodata.gpx.GPXItem;
import net.brirodor.modules.geomap.geodata.gpx.GPXRoute;
import net.brirodor.modules.geomap.geodata.gpx.GPXStatistics;
import net.brirodor.modules.geomap.geodata.gpx.GPXTrace;
import net.brirodor.modules.geomap.geodata.gpx.GPXTrack;
import net.brirodor.modules.geomap.geodata.gpx.GPXTrackSegment;
import net.brirodor.modules.geomap.geodata.gpx.GPXWayPoint;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXAnchorPainter;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserAdapter;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserPanel;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNode;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeSelectionPainter;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXDisplaySettings;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXDisplaySettingsPanel;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXInfoPainter;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXMeridianGridPainter;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXStatisticsGraphPanel;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXStatisticsGraphSettings;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXStatisticsGraphSettingsPanel;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXStatisticsPanel;
import net.brirodor.util.Logger;
import net.brirodor.util.PairOf;
import net.brirodor.util.StringList;

/**
 * Panel whose fields are mostly package-visible so the listener, toggle model and action classes
 * built with this viewer can read and change them.
 */
public class GeoMapViewer extends JResourcePanel {

    private static final long serialVersionUID = 6096656798843888567L;

    /**
     * Shared logger; centerOnSelection uses it to report tree nodes whose item does not match
     * their kind.
     */
    static final Logger log = Logger.getLogger(GeoMapViewer.class);

    /**
     * Holds the file, editable, modified and load-time state that isModified, getSourceFile and
     * the save and reload actions work from.
     */
    private final GeoMapViewerHelper mHelper;
    /**
     * Chooses which message the empty graph shows; only setChartLibraryAvailable changes it.
     */
    boolean mbChartLibraryAvailable;

    /**
     * One instance for the viewer's whole life: setFile loads into it, saveTo stores from it, and
     * the painters, listeners and actions all receive it.
     */
    final MapTileProviderSettings mSettings;
    /**
     * Loaded from and stored to the same properties as mSettings, so one file carries both.
     */
    final GPXDisplaySettings mGPXDisplaySettings;
    /**
     * Shared with the graph panel at construction and, like the display settings, kept in the
     * properties of mSettings.
     */
    final GPXStatisticsGraphSettings mGPXGraphSettings;

    final GPXBrowserPanel mGPXBrowser;
    final GPXStatisticsPanel mGPXStats;
    final GPXStatisticsGraphPanel mGPXGraph;
    final GPXDisplaySettingsPanel mGPXDisplayCfg;
    final GPXStatisticsGraphSettingsPanel mGPXGraphCfg;
    final MapDisplaySettingsPanel mMapDisplayCfg;
    boolean mbUpdating;

    Point mPopupMenuClickedCursorPos;
    final MapPanel mMap;

    private final JSplitPane mMainSplitter;
    private final JSplitPane mStatsSplitter;
    private final JSplitPane mGraphSplitter;

    private final JButton mSaveBtn;
    private final JButton mReloadBtn;
    /**
     * The reload button's text as first set by its action, kept so updateButtonState can add or
     * drop the " *" mark without stacking it.
     */
    private final String mReloadBtnText;

    /**
     * The three toggle buttons are fields so setFile can repaint them once new settings change
     * what their models report.
     */
    final JToggleButton mShowMeridianGridBtn;
    final JToggleButton mShowTileGridBtn;
    final JToggleButton mShowInfoBtn;

    private final Action mSwitchSetupAction;
    private final Action mRefreshTilesAction;
    private final Action mReloadMapAction;
    private final Action mClearTileCacheAction;
    private final Action mDownloadCacheTilesAction;
    private final Action mZoomInAction;
    private final Action mZoomOutAction;

    /**
     * These location and click-zoom actions are enabled or disabled in updateButtonState together
     * with the private ones above.
     */
    final Action mAddLocationAction;
    final Action mGoToLocationAction;
    final Action mFindLocationAction;
    final Action mSetAnchorLocationAction;
    final Action mGoToAnchorLocationAction;
    final Action mEditAnchorLocationAction;
    final Action mCopyLocationAction;
    final Action mClickZoomInAction;
    final Action mClickZoomOutAction;

    private final Action mGoToTreeItemAction;

    /**
     * UIManager keys that createTabbedPane changes briefly and then restores.
     */
    private static final String TEXT_ICON_GAP_KEY = "TabbedPane.textIconGap";
    private static final String TAB_INSETS_KEY = "TabbedPane.tabInsets";

    /**
     * The settings objects are made first because the helper, graph panel and painters take them;
     * every action and button must exist before updateButtonState runs at the end.
     */
    public GeoMapViewer(final DialogPropertyRegistry registry) {
        super();

        this.mSettings = new MapTileProviderSettings();
        this.mGPXDisplaySettings = new GPXDisplaySettings();
        this.mGPXGraphSettings = new GPXStatisticsGraphSettings();

        setLayout(new BorderLayout());

        mHelper = new GeoMapViewerHelper(this);
        // A new viewer starts editable and unmodified, with no file yet recorded in the helper.
        mHelper.getWriteableState().setEditable(true);
        mHelper.getWriteableState().setModified(false);

        mGPXBrowser = new GPXBrowserPanel();
        mGPXBrowser.setAllowModification(true);
        mGPXBrowser.setDisplayOnlySupportedFiles(true); // advises a file browser to display just
                                                        // files the app is able to handle
        mGPXStats = new GPXStatisticsPanel();
        mGPXGraph = new GPXStatisticsGraphPanel(this.mGPXGraphSettings);
        mGPXDisplayCfg = new GPXDisplaySettingsPanel();
        mGPXGraphCfg = new GPXStatisticsGraphSettingsPanel();
        mMapDisplayCfg = new MapDisplaySettingsPanel();
        mMap = new MapPanel();
        // The mouse listener supplies the map's popup behaviour; the popup actions it uses are
        // created further down.
        mMap.installCustomCrossHairCursor();
        mMap.addMouseListener(createMapMouseListener(mMap));

        // Both painters get the tile-provider settings and the GPX display settings that setFile
        // later fills.
        mMap.addInfoPainter(new GPXMeridianGridPainter(mSettings, mGPXDisplaySettings));
        mMap.addInfoPainter(new GPXAnchorPainter(mSettings, mGPXDisplaySettings));

        mStatsSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true // continuous layout
                , mGPXBrowser, new JScrollPane(mGPXStats));
        mStatsSplitter.setOneTouchExpandable(true);
        // The divider is restored from the registry under this key, which must match the one
        // saveSettings stores under.
        registry.setupSplitter(GeoMapViewer.class, "Splitter.Stats", mStatsSplitter, 400); //$NON-NLS-1$

        // Tabs sit on the left with no title text; each tab shows a JVerticalTextIcon carrying the
        // localised label instead.
        final JTabbedPane tabbedPane = createTabbedPane();
        tabbedPane.addTab(null, new JVerticalTextIcon(this, getString("tab.gpx_data"),
                2), this.mStatsSplitter); //$NON-NLS-1$
        tabbedPane.addTab(null, new JVerticalTextIcon(this, getString("tab.gpx_display"),
                2), new JScrollPane(this.mGPXDisplayCfg)); //$NON-NLS-1$
        tabbedPane.addTab(null, new JVerticalTextIcon(this, getString("tab.gpx_graph"), //$NON-NLS-1$
                2), new JScrollPane(this.mGPXGraphCfg));
        tabbedPane.addTab(null, new JVerticalTextIcon(this, getString("tab.map_display"),
                2), new JScrollPane(this.mMapDisplayCfg));

        // Right-hand side: the map above the statistics graph.
        this.mGraphSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, this.mMap,
                this.mGPXGraph);
        this.mGraphSplitter.setOneTouchExpandable(true);
        registry.setupSplitter(GeoMapViewer.class, "Splitter.Graph", this.mGraphSplitter, 400); //$NON-NLS-1$

        // Main split: settings tabs on the left, map and graph on the right.
        this.mMainSplitter =
                new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, tabbedPane, this.mGraphSplitter);
        mMainSplitter.setOneTouchExpandable(true);
        registry.setupSplitter(GeoMapViewer.class, "Splitter.Main", this.mMainSplitter, 230); //$NON-NLS-1$

        this.add(this.mMainSplitter, BorderLayout.CENTER);

        final JLabel scaleTitle = new JLabel(getString("label.scale"));
        final JLabel zoomTitle = new JLabel(getString("label.zoom"));
        final JLabel lonTitle = new JLabel(getString("label.longitude"));
        final JLabel latTitle = new JLabel(getString("label.latitude"));
        final JLabel distTitle = new JLabel(getString("label.anchor.dist"));

        // Placeholder readouts until the map's listeners first report a zoom change or cursor
        // move; formatCoordinate(0.0d, true) yields 000° 00' 00.00" E.
        final JLabel scaleValue = new JLabel("1");
        final JLabel zoomValue = new JLabel("0");
        final JLabel lonValue = new JLabel("0.0");
        final JLabel latValue = new JLabel("0.0");
        final JLabel lonText = new JLabel(formatCoordinate(0.0d, true));
        final JLabel latText = new JLabel(formatCoordinate(0.0d, false));
        final JLabel distValue = new JLabel("0.0 m");

        // Value labels are right-aligned inside their vertical boxes so changing numbers line up
        // at the right edge.
        scaleValue.setAlignmentX(Component.RIGHT_ALIGNMENT);
        zoomValue.setAlignmentX(Component.RIGHT_ALIGNMENT);
        lonValue.setAlignmentX(Component.RIGHT_ALIGNMENT);
        latValue.setAlignmentX(Component.RIGHT_ALIGNMENT);
        lonText.setAlignmentX(Component.RIGHT_ALIGNMENT);
        latText.setAlignmentX(Component.RIGHT_ALIGNMENT);
        distTitle.setAlignmentX(Component.RIGHT_ALIGNMENT);
        distValue.setAlignmentX(Component.RIGHT_ALIGNMENT);

        // Each box stacks two labels, giving the toolbar two rows: scale over zoom, longitude over
        // latitude as decimals and again as degrees, then the anchor distance.
        final Box zoomTitleBox = Box.createVerticalBox();
        zoomTitleBox.add(scaleTitle);
        zoomTitleBox.add(zoomTitle);
        final Box zoomValueBox = Box.createVerticalBox();
        zoomValueBox.add(scaleValue);
        zoomValueBox.add(zoomValue);

        final Box coordTitleBox = Box.createVerticalBox();
        coordTitleBox.add(lonTitle);
        coordTitleBox.add(latTitle);
        final Box separatorBox = Box.createVerticalBox();
        separatorBox.add(new JLabel(" | "));
        separatorBox.add(new JLabel(" | "));
        final Box coordBox = Box.createVerticalBox();
        coordBox.add(lonValue);
        coordBox.add(latValue);

        final Box coordTextBox = Box.createVerticalBox();
        coordTextBox.add(lonText);
        coordTextBox.add(latText);
        final Box separatorBox2 = Box.createVerticalBox();
        separatorBox2.add(new JLabel(" | "));
        separatorBox2.add(new JLabel(" | "));

        final Box distBox = Box.createVerticalBox();
        distBox.add(distTitle);
        distBox.add(distValue);

        // The zoom and cursor listeners get the readout labels and update them directly as the map
        // changes.
        mGPXBrowser.addGPXBrowserListener(createBrowserListener());
        mMap.addPropertyChangeListener(createZoomPropertyListener(zoomValue, scaleValue));

        mMap.addMouseMotionListener(createCursorMotionListener(lonValue, latValue, lonText,
                latText, distValue));

        // Changes in any of the three settings tabs reach this viewer through its own listener
        // object.
        mGPXDisplayCfg.addPropertyChangeListener(createDisplaySettingsListener());
        mGPXGraphCfg.addPropertyChangeListener(createGraphSettingsListener());
        mMapDisplayCfg.addPropertyChangeListener(createMapSettingsListener());

        // All actions are built before the toolbar and before updateButtonState, which enables or
        // disables each of them.
        mSwitchSetupAction = createSwitchSetupAction();
        mRefreshTilesAction = createRefreshTilesAction();
        mReloadMapAction = createReloadMapAction();
        mClearTileCacheAction = createClearTileCacheAction();
        mDownloadCacheTilesAction = createDownloadCacheTilesAction();
        mZoomInAction = createZoomAction(true);
        mZoomOutAction = createZoomAction(false);
        mAddLocationAction = createAddLocationAction();
        mGoToLocationAction = createGoToLocationAction();
        mFindLocationAction = createFindLocationAction();
        mSetAnchorLocationAction = createSetAnchorLocationAction();
        mGoToAnchorLocationAction = createGoToAnchorLocationAction();
        mEditAnchorLocationAction = createEditAnchorLocationAction();
        mCopyLocationAction = createCopyLocationAction();
        mClickZoomInAction = createClickZoomAction(true);
        mClickZoomOutAction = createClickZoomAction(false);

        mGoToTreeItemAction = createGoToTreeItemAction();

        // The four toggle actions are only held by their buttons, so no field keeps them.
        final MapAction toggleUseNetworkAction = createToggleNetworkAccessAction();
        final MapAction toggleScaleInfoAction = createToggleScaleInfoAction();
        final MapAction toggleMeridianGridAction = createToggleMeridianGridAction();
        final MapAction toggleTileGridAction = createToggleTileGridAction();

        // The browser tree uses the same go-to action that the viewer created, so both act through
        // this viewer.
        mGPXBrowser.setGoToAction(this.mGoToTreeItemAction);

        final JToolBar northBar = new JToolBar();
        northBar.setFloatable(false);
        northBar.setRollover(true);

        // Save and reload act on the helper's state and are also bound in the map's input map
        // under these names, so keys work while the map has focus.
        final FileEditorActionSave fileSave = new FileEditorActionSave(mHelper);
        final FileEditorActionReload fileReload = new FileEditorActionReload(mHelper);
        fileSave.attachToInputMapOf(this.mMap, "SaveToFile");
        fileReload.attachToInputMapOf(this.mMap, "Reload");

        this.mSaveBtn = new JButton(fileSave);
        this.mReloadBtn = new JButton(fileReload);
        // Captured right after the button is built, before updateButtonState can append " *".
        this.mReloadBtnText = this.mReloadBtn.getText();

        // Each toggle gets its own button model, so its pressed state comes from that model rather
        // than from clicks alone.
        this.mShowMeridianGridBtn = createMeridianGridToggle(toggleMeridianGridAction);
        this.mShowTileGridBtn = createTileGridToggle(toggleTileGridAction);
        this.mShowInfoBtn = createScaleInfoToggle(toggleScaleInfoAction);

        northBar.add(this.mSaveBtn);
        northBar.add(this.mReloadBtn);
        northBar.addSeparator();
        northBar.add(createButton(mSwitchSetupAction));
        northBar.addSeparator();
        northBar.add(createNetworkToggle(toggleUseNetworkAction));
        northBar.add(createButton(mRefreshTilesAction));
        northBar.add(createButton(mReloadMapAction));
        northBar.add(createButton(mClearTileCacheAction));
        northBar.add(createButton(mDownloadCacheTilesAction));
        northBar.addSeparator();
        northBar.add(createButton(mZoomInAction));
        northBar.add(createButton(mZoomOutAction));
        northBar.addSeparator();
        northBar.add(this.mShowMeridianGridBtn);
        northBar.add(this.mShowTileGridBtn);
        northBar.add(this.mShowInfoBtn);
        northBar.addSeparator();

        northBar.add(zoomTitleBox);
        northBar.add(zoomValueBox);
        northBar.addSeparator();
        northBar.add(coordTitleBox);
        northBar.add(coordBox);
        northBar.add(separatorBox);
        northBar.add(coordTextBox);
        northBar.add(separatorBox2);
        northBar.add(distBox);

        // Lets the application's status bar show help text for the toolbar's action items.
        DesktopApplication.getDesktopInstance().displayHelpTextInStatusbarForActionItemsOf(
                northBar);

        // Runs only now because it reads the save and reload buttons and every action field; with
        // no tile provider on the map the zoom and location actions come out disabled.
        updateButtonState();
        this.add(northBar, BorderLayout.NORTH);
    }

    /**
     * Stores the three divider positions under the keys the constructor restored them from.
     */
    public void saveSettings(final DialogPropertyRegistry registry) {
        registry.storeSplitter(getClass(), "Splitter.Main", this.mMainSplitter);
        registry.storeSplitter(getClass(), "Splitter.Stats", this.mStatsSplitter);
        registry.storeSplitter(getClass(), "Splitter.Graph", this.mGraphSplitter);
    }

    public final boolean isChartLibraryAvailable() {
        return mbChartLibraryAvailable;
    }

    /**
     * Picks the graph's empty-state message: "no_data_selected" when charts can be drawn,
     * "chart_unavailable" otherwise, then resets the graph so the new message shows.
     */
    void setChartLibraryAvailable(final boolean bChartLibraryAvailable) {
        this.mbChartLibraryAvailable = bChartLibraryAvailable;
        mGPXGraph.setNoDataAvailableMessage(getString(this.mbChartLibraryAvailable ? //
                "no_data_selected" : // $NON-NLS-1$
                        "chart_unavailable")); //$NON-NLS-1$
        mGPXGraph.reset();
    }

    /**
     * Turns decimal degrees into degrees, minutes and seconds with a compass letter; for example
     * -8.5 as longitude gives 008° 30' 00.00" W, and 47.25 as latitude gives 047° 15' 00.00" N,
     * degrees always three digits wide.
     */
    static String formatCoordinate(final double coord, final boolean bLongitude) {
        final boolean bMinus = coord < 0.0d;
        // Rounded to the hundredths of a second shown, with a margin against floating point loss,
        // so 8.9999999 gives 009° 00' 00.00" rather than 008° 59' 60.00".
        final double dAbs = Math.round(Math.abs(coord) * 360000.0d) / 360000.0d + 1.0e-9d;

        // Whole degrees first, then the fraction times 60 gives whole minutes, and the remainder
        // times 60 gives seconds; with -8.5 the fraction 0.5 becomes 30 minutes and seconds stay
        // near zero.
        final double dDegree = Math.floor(dAbs);
        final double dDezMin = dAbs - dDegree;

        final double dMinute = Math.floor(dDezMin * 60.0d);
        final double dDezSec = dDezMin * 60.0d - dMinute;
        final double dSec = dDezSec * 60.0d;

        // Zero, including -0.0, is not below zero, so it counts as east or north.
        final String sDir = bLongitude ? (bMinus ? "W" : "E") : (bMinus ? "S" : "N");

        // Degrees pad to three digits and minutes to two; %#05.2f keeps seconds five characters
        // wide with two decimals, so 5.5 prints as 05.50.
        return String.format("%1$03d\u00B0 %2$02d' %3$#05.2f\" %4$s", // $NON-NLS-1$
                (int) dDegree, (int) dMinute, dSec, sDir);
    }

    /**
     * These factories each wrap one listener class around this viewer and, where needed, the
     * labels it writes to.
     */
    private MouseListener createMapMouseListener(final MapPanel map) {
        return new MapPopupTrigger(this, map);
    }

    private PropertyChangeListener createZoomPropertyListener(final JLabel zoom, final JLabel scale) {
        return new MapPropertyChangeListener(this, zoom, scale);
    }

    private MouseMotionAdapter createCursorMotionListener(final JLabel lon, final JLabel lat,
            final JLabel lonAlt, final JLabel latAlt, final JLabel anchorDist) {
        return new MapCursorMotionListener(this, lon, lat, lonAlt, latAlt, anchorDist);
    }

    private PropertyChangeListener createDisplaySettingsListener() {
        return new GPXDisplaySettingsListener(this);
    }

    private PropertyChangeListener createGraphSettingsListener() {
        return new GPXGraphSettingsListener(this);
    }

    private PropertyChangeListener createMapSettingsListener() {
        return new MapDisplaySettingsListener(this);
    }

    /**
     * Builds the browser listener with fresh empty caches, one painter per selected tree node and
     * one statistics result per trace, owned by the adapter from then on; calling this again would
     * give a second, separate cache.
     */
    private GPXBrowserAdapter createBrowserListener() {
        final HashMap<GPXBrowserTreeNode, GPXInfoPainter> infoPainters = new HashMap<>();
        final GPXBrowserTreeSelectionPainter selectionPainter =
                new GPXBrowserTreeSelectionPainter(this.mGPXDisplaySettings);
        final HashMap<GPXTrace, GPXStatistics> statsCache = new HashMap<>();

        return new MyGPXBrowserAdapter(this, infoPainters, selectionPainter, statsCache);
    }

    /**
     * Moves the map so the selected item's first point is at the centre: routes, tracks and
     * segments use their start point, route, track and plain waypoints use themselves. With no
     * selection, another node kind, a mismatched item or no start point, the map stays where it
     * is.
     */
    final void centerOnSelection() {
        final GPXBrowserTreeNode node = mGPXBrowser.getCurrentSelection();

        if (node != null) {
            GPXWayPoint waypoint = null;
            final GPXItem item = node.getGeoItem();

            switch (node.getKind()) {
            case ROUTE:
                if (item instanceof GPXRoute) {
                    waypoint = ((GPXRoute) item).getStart();
                } else {
                    GeoMapViewer.log.warn("unexpected node item: not a GPXRoute: " + item);
                }
                break;
            case TRACK:
                if (item instanceof GPXTrack) {
                    waypoint = ((GPXTrack) item).getStart();
                } else {
                    GeoMapViewer.log.warn("unexpected node item: not a GPXTrack: " + item);
                }
                break;
            case ROUTE_POINT: // fall through
            case TRACK_POINT: // fall through
            case WAYPOINT:
                if (item instanceof GPXWayPoint) {
                    waypoint = (GPXWayPoint) item;
                } else {
                    GeoMapViewer.log.warn("unexpected node item: not a GPXWayPoint: " + item);
                }
                break;
            case TRACK_SEGMENT:
                if (item instanceof GPXTrackSegment) {
                    waypoint = ((GPXTrackSegment) item).getStart();
                } else {
                    GeoMapViewer.log.warn("unexpected node item: not a GPXTrackSegment: " + item);
                }
                break;
            default:
                break;
            }

            if (waypoint != null) {
                // The point's longitude and latitude are turned into a map position before
                // centring.
                this.mMap.setCenterPosition(this.mMap.computePosition(waypoint.getLongitude(),
                        waypoint.getLatitude()));
            }
        }
    }

    /**
     * JTabbedPane reads these UI defaults when its UI is installed in the constructor, so they are
     * changed only around that call. The insets are rotated for the vertical labels: top takes the
     * old left, left the old top, bottom the old right, right the old bottom, so (1, 4, 1, 4)
     * becomes (4, 1, 4, 1).
     */
    private JTabbedPane createTabbedPane() {
        // temporarily adjust the UI defaults so the rotated tab labels get
        // swapped insets
        final Object textIconGap = UIManager.get(TEXT_ICON_GAP_KEY);
        final Insets insets = UIManager.getInsets(TAB_INSETS_KEY);

        try {
            UIManager.put(TEXT_ICON_GAP_KEY, 1);
            UIManager.put(TAB_INSETS_KEY, new Insets(insets.left, insets.top, insets.right,
                    insets.bottom));
            return new JTabbedPane(JTabbedPane.LEFT, JTabbedPane.SCROLL_TAB_LAYOUT);

        }

        finally {
            // The finally block puts both defaults back after the pane exists, or after its
            // construction fails, so tabbed panes made elsewhere keep the normal look.
            UIManager.put(TEXT_ICON_GAP_KEY, textIconGap);
            UIManager.put(TAB_INSETS_KEY, insets);
        }
    }

    /**
     * Clears the text the action gave the button, leaving a toolbar button with no label text.
     */
    private JButton createButton(final Action action) {
        final JButton result = new JButton(action);
        result.setText(null);
        return result;
    }

    /**
     * Replaces the default toggle model with one that reads the viewer, then drops the label text;
     * the other three toggle factories below follow the same pattern.
     */
    private JToggleButton createNetworkToggle(final Action action) {
        final JToggleButton result = new JToggleButton(action);
        result.setModel(new MyAllowNetworkAccessButtonModel(this));
        result.setText(null);
        return result;
    }

    private JToggleButton createScaleInfoToggle(final Action action) {
        final JToggleButton result = new JToggleButton(action);
        result.setModel(new MyDrawScaleInfoButtonModel(this));
        result.setText(null);
        return result;
    }

    private JToggleButton createMeridianGridToggle(final Action action) {
        final JToggleButton result = new JToggleButton(action);
        result.setModel(new MeridianGridToggleModel(this));
        result.setText(null);
        return result;
    }

    private JToggleButton createTileGridToggle(final Action action) {
        final JToggleButton result = new JToggleButton(action);
        result.setModel(new TileGridToggleModel(this));
        result.setText(null);
        return result;
    }

    public final boolean isEditable() {
        return mHelper.getState().isEditable();
    }

    /**
     * Does nothing when the state is unchanged; otherwise keeps the helper, the browser's
     * permission to modify and the buttons in step.
     */
    public final void setEditable(final boolean bEditable) {
        if (isEditable() != bEditable) {
            mHelper.getWriteableState().setEditable(bEditable);
            mGPXBrowser.setAllowModification(bEditable);
            updateButtonState();
        }
    }

    /**
     * True when either the settings file state or the GPX browser has unsaved changes; saveTo and
     * setFile clear only the first.
     */
    public final boolean isModified() {
        return mHelper.getState().isModified() || mGPXBrowser.hasAnyUnsavedModifications();
    }

    /**
     * Sets the file state's own flag; unsaved browser edits, which isModified also counts, do not
     * keep a change of the settings from being recorded.
     */
    void setModified(final boolean bModified) {
        // Only a real change of the helper's flag touches state and buttons, so repeated calls
        // cost nothing.
        if (mHelper.getState().isModified() != bModified) {
            mHelper.getWriteableState().setModified(bModified);
            updateButtonState();
        }
    }

    /**
     * Recomputes every enabled state from current state and should run after any change of file
     * state, settings, provider or zoom.
     */
    void updateButtonState() {
        // Saving needs both an editable viewer and something modified.
        this.mSaveBtn.getAction().setEnabled(isEditable() && isModified());

        this.mReloadBtn.setText(this.mReloadBtnText + (isModified() ? " *" : ""));

        // Switching setups only makes sense when the settings name more than one setup.
        this.mSwitchSetupAction.setEnabled(this.mSettings.getSetupNames().getSize() > 1);

        final boolean bUseNetwork = this.mSettings.isAllowNetworkAccess();
        this.mRefreshTilesAction.setEnabled(bUseNetwork);
        // Downloading cache tiles needs network access and the tile cache overlay turned on.
        this.mDownloadCacheTilesAction.setEnabled(bUseNetwork && this.mSettings.isDrawTileCache());

        final MapTileProvider provider = mMap.getTileProvider();
        final int zoom = mMap.getZoom();
        final boolean bProvider = provider != null;
        // Zoom limits come from the provider; with minimum 0, maximum 18 and current zoom 18, zoom
        // in is disabled and zoom out enabled, and without a provider both are off.
        final boolean bRaiseZoom = bProvider && zoom < provider.getMaxZoom();
        final boolean bLowerZoom = bProvider && zoom > provider.getMinZoom();

        this.mZoomInAction.setEnabled(bRaiseZoom);
        this.mZoomOutAction.setEnabled(bLowerZoom);
        this.mClickZoomInAction.setEnabled(bRaiseZoom);
        this.mClickZoomOutAction.setEnabled(bLowerZoom);

        final boolean bAdd = mGPXBrowser.canAddLocation();
        this.mAddLocationAction.setEnabled(bAdd);

        // Every location and anchor action needs a provider, since each works with map positions.
        this.mGoToLocationAction.setEnabled(bProvider);
        this.mFindLocationAction.setEnabled(bProvider);
        this.mSetAnchorLocationAction.setEnabled(bProvider);
        this.mGoToAnchorLocationAction.setEnabled(bProvider);
        this.mEditAnchorLocationAction.setEnabled(bProvider);
        this.mCopyLocationAction.setEnabled(bProvider);
    }

    public final File getSourceFile() {
        return mHelper.getState().getFile();
    }

    /**
     * Opens the stream first, so a missing file throws before any state changes. Settings are read
     * now on the calling thread; the map and the settings tabs are updated later on the event
     * thread, after this method has returned.
     */
    public void setFile(final File inputFile) throws IOException {
        final InputStream inputStream =
                new BufferedInputStream(new FileInputStream(inputFile));
        try {
            this.mSettings.setFile(inputFile);

            this.mSettings.load(inputStream);
            // Display and graph settings are taken from the same properties that mSettings just
            // loaded.
            this.mGPXDisplaySettings.loadFrom(this.mSettings.getProperties());
            this.mGPXGraphSettings.loadFrom(this.mSettings.getProperties());

            // The provider is built here from the loaded settings, before any component changes,
            // and handed to the deferred task.
            final MapTileProviderFactoryImpl factory = new MapTileProviderFactoryImpl();
            final MapTileProvider provider = factory.createProvider(this.mSettings);

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Read before the provider is installed, whose clamping events write the
                    // map's old values into the settings.
                    final int zoomCache = mSettings.getTileCacheZoom();
                    final int zoom = mSettings.getZoom();
                    final int scale = mSettings.getScale();

                    // The provider goes in before scale and zoom so those are applied to the new
                    // provider.
                    mMap.setTileProvider(provider);

                    mMap.setAllowNetworkAccess(mSettings.isAllowNetworkAccess());
                    mMap.setScale(scale);
                    mMap.setZoom(zoom);

                    mMap.setDrawScaleInfo(mSettings.isDrawScaleInfo());
                    mMap.setScaleInfoBackground(mSettings.getScaleInfoBackground());
                    mMap.setScaleInfoFontColor(mSettings.getScaleInfoFontColor());
                    mMap.setScaleInfoFontName(mSettings.getScaleInfoFontName());
                    // Each group of map settings ends with a repaint of its toggle button so its
                    // model's new state is drawn.
                    mShowInfoBtn.repaint();

                    mMap.setDrawMeridianGrid(mSettings.isDrawMeridianGrid());
                    mMap.setMeridianGridColor(mSettings.getMeridianGridColor());
                    mMap.setMeridianGridFontColor(mSettings.getMeridianGridFontColor());
                    mMap.setMeridianGridFontName(mSettings.getMeridianGridFontName());
                    mMap.setMeridianGridFontShadow(mSettings.getMeridianGridFontShadow());
                    mShowMeridianGridBtn.repaint();

                    mMap.setDrawTileGrid(mSettings.isDrawTileGrid());
                    mMap.setTileGridColor(mSettings.getTileGridColor());
                    mMap.setTileGridFontColor(mSettings.getTileGridFontColor());
                    mMap.setTileGridFontName(mSettings.getTileGridFontName());
                    mMap.setTileGridFontShadow(mSettings.getTileGridFontShadow());
                    mShowTileGridBtn.repaint();

                    mMap.setDisplayOutdatedCachedTiles(mSettings.isDisplayOutdatedCachedTiles());
                    mMap.setDrawTileCache(mSettings.isDrawTileCache());
                    // Uses the cache zoom read at the start of the task, not the value that
                    // installing the provider may have overwritten.
                    mMap.setTileCacheZoom(zoomCache);
                    mMap.setTileCacheUnavailableColor(mSettings.getTileCacheUnavailableColor());
                    mMap.setTileCacheOutdatedColor(mSettings.getTileCacheOutdatedColor());
                    mMap.setTileCacheUpToDateColor(mSettings.getTileCacheUpToDateColor());

                    // Centring comes after provider, scale and zoom are set.
                    mMap.setCenterPosition(mMap.computePosition(mSettings.getCenterLongitude(),
                            mSettings.getCenterLatitude()));

                    mGPXBrowser.setDataDirectory(mSettings.getDataDirectoryFile());

                    // Fills the GPX display tab with the loaded values so it shows what the
                    // painters now use.
                    mGPXDisplayCfg.setAnchorIconSize(mGPXDisplaySettings.getAnchorIconSize());
                    mGPXDisplayCfg.setDrawAnchorIcon(mGPXDisplaySettings.isDrawAnchorIcon());
                    mGPXDisplayCfg.setWayPointIconSize(mGPXDisplaySettings.getWayPointIconSize());
                    mGPXDisplayCfg.setDrawWayPointNames(mGPXDisplaySettings.isDrawWayPointNames());
                    mGPXDisplayCfg.setRouteLineThickness(mGPXDisplaySettings.getRouteLineThickness());
                    mGPXDisplayCfg.setRoutePointIconSize(mGPXDisplaySettings.getRoutePointIconSize());
                    mGPXDisplayCfg.setDrawRoutePointIcons(mGPXDisplaySettings.isDrawRoutePointIcons());
                    mGPXDisplayCfg.setDrawRoutePointNames(mGPXDisplaySettings.isDrawRoutePointNames());
                    mGPXDisplayCfg.setTrackLineThickness(mGPXDisplaySettings.getTrackLineThickness());
                    mGPXDisplayCfg.setTrackPointIconSize(mGPXDisplaySettings.getTrackPointIconSize());
                    mGPXDisplayCfg.setDrawTrackPointIcons(mGPXDisplaySettings.isDrawTrackPointIcons());
                    mGPXDisplayCfg.setDrawTrackPointNames(mGPXDisplaySettings.isDrawTrackPointNames());
                    mGPXDisplayCfg.setSelectionThickness(mGPXDisplaySettings.getSelectionThickness());
                    mGPXDisplayCfg.setSelectionIconSize(mGPXDisplaySettings.getSelectionIconSize());
                    mGPXDisplayCfg.setDrawSelection(mGPXDisplaySettings.isDrawSelection());
                    mGPXDisplayCfg.setAutoUpdateStats(mGPXDisplaySettings.isAutoUpdateStats());
                    mGPXDisplayCfg.setAutoUpdateGraph(mGPXDisplaySettings.isAutoUpdateGraph());
                    mGPXDisplayCfg.setSelectionFillColor(mGPXDisplaySettings.getSelectionFillColor());
                    mGPXDisplayCfg.setIconOutlineColor(mGPXDisplaySettings.getIconOutlineColor());
                    mGPXDisplayCfg.setDefaultFillColor(mGPXDisplaySettings.getDefaultFillColor());
                    mGPXDisplayCfg.setGPXFontColor(mGPXDisplaySettings.getGPXFontColor());
                    mGPXDisplayCfg.setGPXFontShadow(mGPXDisplaySettings.getGPXFontShadow());

                    // Fills the graph tab with the loaded graph settings.
                    mGPXGraphCfg.setMovingAverageSize(mGPXGraphSettings.getMovingAverageSize());
                    mGPXGraphCfg.setLineThickness(mGPXGraphSettings.getLineThickness());
                    mGPXGraphCfg.setTransparency(mGPXGraphSettings.getTransparency());
                    mGPXGraphCfg.setAxisGap(mGPXGraphSettings.getAxisGap());
                    mGPXGraphCfg.setFillArea(mGPXGraphSettings.isFillArea());
                    mGPXGraphCfg.setPreferTimeAxis(mGPXGraphSettings.isPreferTimeAxis());
                    mGPXGraphCfg.setAltitudeFromZero(mGPXGraphSettings.isAltitudeFromZero());
                    mGPXGraphCfg.setTraceMouse(mGPXGraphSettings.isTraceMouse());
                    mGPXGraphCfg.setDisplayAxisLabels(mGPXGraphSettings.isDisplayAxisLabels());
                    mGPXGraphCfg.setDisplayDistance(mGPXGraphSettings.isDisplayDistance());
                    mGPXGraphCfg.setDisplaySlope(mGPXGraphSettings.isDisplaySlope());
                    mGPXGraphCfg.setDisplaySpeed(mGPXGraphSettings.isDisplaySpeed());
                    mGPXGraphCfg.setSlopeCap(mGPXGraphSettings.getSlopeCap());
                    mGPXGraphCfg.setSpeedCap(mGPXGraphSettings.getSpeedCap());
                    mGPXGraphCfg.setInnerBackground(mGPXGraphSettings.getInnerBackground());
                    mGPXGraphCfg.setOuterBackground(mGPXGraphSettings.getOuterBackground());
                    mGPXGraphCfg.setFontColor(mGPXGraphSettings.getFontColor());
                    mGPXGraphCfg.setGridColor(mGPXGraphSettings.getGridColor());
                    mGPXGraphCfg.setAltitudeColor(mGPXGraphSettings.getAltitudeColor());
                    mGPXGraphCfg.setDistanceColor(mGPXGraphSettings.getDistanceColor());
                    mGPXGraphCfg.setSlopeColor(mGPXGraphSettings.getSlopeColor());
                    mGPXGraphCfg.setSpeedColor(mGPXGraphSettings.getSpeedColor());

                    // The map tab is adapted to the new provider before its scale and zoom are
                    // set.
                    mMapDisplayCfg.adaptToTileProvider(provider);
                    mMapDisplayCfg.setScale(mSettings.getScale());
                    mMapDisplayCfg.setZoom(mSettings.getZoom());
                    mMapDisplayCfg.setDrawScaleInfo(mSettings.isDrawScaleInfo());
                    mMapDisplayCfg.setScaleInfoBackground(mSettings.getScaleInfoBackground());
                    mMapDisplayCfg.setScaleInfoFontColor(mSettings.getScaleInfoFontColor());
                    mMapDisplayCfg.setDrawMeridianGrid(mSettings.isDrawMeridianGrid());
                    mMapDisplayCfg.setMeridianGridColor(mSettings.getMeridianGridColor());
                    mMapDisplayCfg.setMeridianGridFontColor(mSettings.getMeridianGridFontColor());
                    mMapDisplayCfg.setMeridianGridFontShadow(mSettings.getMeridianGridFontShadow());
                    mMapDisplayCfg.setDrawTileGrid(mSettings.isDrawTileGrid());
                    mMapDisplayCfg.setTileGridColor(mSettings.getTileGridColor());
                    mMapDisplayCfg.setTileGridFontColor(mSettings.getTileGridFontColor());
                    mMapDisplayCfg.setTileGridFontShadow(mSettings.getTileGridFontShadow());
                    mMapDisplayCfg.setDrawTileCache(mSettings.isDrawTileCache());
                    mMapDisplayCfg.setTileCacheZoom(mSettings.getTileCacheZoom());
                    mMapDisplayCfg.setTileCacheUnavailableColor(mSettings.getTileCacheUnavailableColor());
                    mMapDisplayCfg.setTileCacheOutdatedColor(mSettings.getTileCacheOutdatedColor());
                    mMapDisplayCfg.setTileCacheUpToDateColor(mSettings.getTileCacheUpToDateColor());

                    // Clears the own modified flag in case the change events from the setters
                    // above set it, so a freshly loaded file counts as unmodified.
                    setModified(false);
                }
            });

            // Records the file and its modification time as of this load, and marks it unmodified.
            mHelper.getWriteableState().setFile(inputFile);
            mHelper.getWriteableState().setTimeOfLoadedVersion(inputFile.lastModified());
            mHelper.getWriteableState().setModified(false);

            updateButtonState();
        } finally {
            // The stream is closed whether loading succeeds or throws.
            inputStream.close();
        }
    }

    /**
     * Opening the output stream creates or truncates the file; the GPX display and graph settings
     * are copied into the shared properties before all of them are written.
     */
    public void saveTo(final File outputFile) throws IOException {
        final FileOutputStream outputStream = new FileOutputStream(outputFile);
        try {
            this.mSettings.setFile(outputFile);
            this.mGPXDisplaySettings.storeTo(this.mSettings.getProperties());
            this.mGPXGraphSettings.storeTo(this.mSettings.getProperties());
            this.mSettings.save(outputStream);
        } finally {
            outputStream.close();
        }
        // Reached only when writing and closing succeeded, so a failed save leaves the viewer
        // marked modified.
        setModified(false);
    }

    /**
     * Lists the setup names in a selection dialog with the active one preselected; cancelling, a
     * non-String result or picking the active setup changes nothing.
     */
    final void chooseSetup() throws Exception {
        final StringList setupNames = mSettings.getSetupNames();
        final int nCount = setupNames.getSize();
        final Object allValues[] = new Object[nCount];
        for (int i = 0; i < nCount; i++) {
            allValues[i] = setupNames.getEntry(i);
        }
        final SelectObjectDialog dialog =
                new SelectObjectDialog(ModalDialog.getParentFrameOf(this), "SelectMapSetup", // $NON-NLS-1$
                        getString("SelectMapSetup.title"), // $NON-NLS-1$
                        getString("SelectMapSetup.query"), // $NON-NLS-1$
                        allValues, mSettings.getActiveSetup(), 8);
        final Object selected = dialog.execute();
        if (selected instanceof String) {
            final String sNew = (String) selected;
            if (!sNew.equals(mSettings.getActiveSetup())) {
                final MapTileProviderSettings settingsOfNew =
                        mSettings.extractSetupSettings(sNew);

                // The centre is kept as longitude and latitude, read with the old provider, so the
                // same place stays centred once the new provider is installed.
                final Point2D.Double lonlat =
                        mMap.getLongitudeLatitude(mMap.getCenterPosition());

                mMap.setTileProvider(new MapTileProviderFactoryImpl()
                        .createProvider(settingsOfNew));

                mMap.setCenterPosition(mMap.computePosition(lonlat));

                // The active setup name changes only after the new provider is in place; the map
                // tab then takes the map's scale and zoom.
                mSettings.setActiveSetup(sNew);
                mMapDisplayCfg.adaptToTileProvider(mMap.getTileProvider());
                mMapDisplayCfg.setScale(mMap.getScale());
                mMapDisplayCfg.setZoom(mMap.getZoom());

                setModified(true);
                updateButtonState();
            }
        }
    }

    /**
     * Makes the tile provider again from the current settings, as setFile and chooseSetup do, so
     * changed setup values take effect; the map keeps its place.
     */
    final void reloadMap() throws IOException {
        // A failing provider creation leaves the current provider in place, since it throws before
        // setTileProvider runs.
        mMap.setTileProvider(new MapTileProviderFactoryImpl().createProvider(mSettings));
        mMap.repaint();
    }

    /**
     * Empties the tile cache of the active setup and repaints, so the tiles are loaded anew.
     */
    final void clearTileCache() {
        final MapTileProvider provider = mMap.getTileProvider();
        // Without a provider there is no cache to clear; the map is still repainted.
        if (provider != null) {
            provider.clearTileCache();
            // installed again, so the map also drops the tiles it holds in memory
            mMap.setTileProvider(provider);
        }
        mMap.repaint();
    }

    final void downloadTiles() {
        // The two points are the corner tile indices of the visible area at the cache zoom level.
        final PairOf<Point, Point> visibleTiles = mMap.determineVisibleCacheTiles();
        final Point p0 = visibleTiles.getFirst();
        final Point p1 = visibleTiles.getSecond();

        final int x0 = p0.x;
        final int x1 = p1.x;
        final int y0 = p0.y;
        final int y1 = p1.y;

        final MapTileProvider provider = mMap.getTileProvider();
        final int scale = mMap.getScale();
        final int z = mMap.getTileCacheZoom();
        final int nTileCountZ = provider.getTileCount(z);

        // the visible range may wrap around the date line
        final int xE = (x0 <= x1 ? x1 : x1 + nTileCountZ);
        // Insertion order keeps the tiles row by row as the loops visit them, and a repeated id
        // keeps a single entry.
        final LinkedHashMap<MapTileId, MapTileAvailability> tiles = new LinkedHashMap<>();

        // Rows at or beyond the tile count for this zoom are skipped.
        for (int y = y0; y <= y1 && y < nTileCountZ; y++) {
            for (int x = x0; x <= xE; x++) {
                final int xm = x % nTileCountZ;
                final MapTileId tile = new MapTileId(scale, z, xm, y);
                // Each tile's current availability is looked up now and passed to the downloader
                // dialog together with its id.
                tiles.put(tile, provider.getMapTileAvailability(tile));
            }
        }

        final GeoMapTileDownloaderDialog dialog =
                new GeoMapTileDownloaderDialog(ModalDialog.getParentFrameOf(this), provider,
                        tiles, mMap);
        dialog.setVisible(true);
        this.mMap.repaint(); // show what has been downloaded
    }

    /**
     * Each factory below builds one action bound to this viewer under its name string; the third
     * argument differs per action and is passed through unchanged.
     */
    private MapAction createSwitchSetupAction() {
        return new SwitchSetupAction(this, "SwitchSetup", true); //$NON-NLS-1$
    }

    private MapAction createRefreshTilesAction() {
        return new ForceTileRefreshAction(this, "RefreshTiles", false); //$NON-NLS-1$
    }

    private MapAction createReloadMapAction() {
        return new ReloadMapAction(this, "ReloadMap", false); //$NON-NLS-1$
    }

    private MapAction createClearTileCacheAction() {
        return new ClearTileCacheAction(this, "ClearTileCache", false); //$NON-NLS-1$
    }

    private MapAction createDownloadCacheTilesAction() {
        return new DownloadCacheTilesAction(this, "DownloadCacheTiles", true); //$NON-NLS-1$
    }

    /**
     * One action class serves both directions; bRaise picks the name, so false gives "ZoomOut",
     * and tells the action which way to zoom.
     */
    private MapAction createZoomAction(final boolean bRaise) {
        return new ZoomAtCenterAction(this, bRaise ? "ZoomIn" : "ZoomOut", false, bRaise); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Same as the centre zoom but at the cursor position; updateButtonState enables these from the
     * same zoom limits.
     */
    private MapAction createClickZoomAction(final boolean bRaise) {
        return new ZoomAtCursorAction(this, bRaise ? "ClickZoomIn" : "ClickZoomOut", //$NON-NLS-1$ //$NON-NLS-2$
                false, bRaise);
    }

    private MapAction createCopyLocationAction() {
        return new CopyLocationAction(this, "CopyLocation", //$NON-NLS-1$
                false);
    }

    private MapAction createToggleNetworkAccessAction() {
        return new ToggleNetworkAccessAction(this, "ToggleNetworkAccess", //$NON-NLS-1$
                false);
    }

    private MapAction createToggleScaleInfoAction() {
        return new ToggleScaleInfoAction(this, "ToggleShowScaleInfo", //$NON-NLS-1$
                false);
    }

    private MapAction createToggleMeridianGridAction() {
        return new ToggleMeridianGridAction(this, "ToggleShowMeridianGrid", //$NON-NLS-1$
                false);
    }

    private MapAction createToggleTileGridAction() {
        return new ToggleTileGridAction(this, "ToggleShowTileGrid", //$NON-NLS-1$
                false);
    }

    private MapAction createAddLocationAction() {
        return new AddLocationAction(this, "AddToTreeItem", //$NON-NLS-1$
                false);
    }

    private MapAction createFindLocationAction() {
        return new SelectNearestLocationAction(this, "FindLocation", //$NON-NLS-1$
                false);
    }

    private MapAction createSetAnchorLocationAction() {
        return new SetAnchorAction(this, "SetAnchorLocation", //$NON-NLS-1$
                false);
    }

    private MapAction createGoToAnchorLocationAction() {
        return new GoToAnchorAction(this, "GoToAnchorLocation", //$NON-NLS-1$
                false);
    }

    private MapAction createEditAnchorLocationAction() {
        return new EditAnchorAction(this, "EditAnchorLocation", //$NON-NLS-1$
                true);
    }

    private MapAction createGoToLocationAction() {
        return new GoToLocationAction(this, "GoToLocation", //$NON-NLS-1$
                true);
    }

    /**
     * The browser tree receives this action through setGoToAction in the constructor.
     */
    private MapAction createGoToTreeItemAction() {
        return new GoToTreeItemAction(this, "GoToTreeItem", //$NON-NLS-1$
                false);
    }
}
