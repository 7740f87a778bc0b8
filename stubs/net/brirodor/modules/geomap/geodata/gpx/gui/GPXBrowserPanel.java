// Stand-in for the GPX module's browser: a tree of the data directory's GPX files, opened into their items.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import static net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeKind.*;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.brirodor.gui.widget.JResourcePanel;
import net.brirodor.modules.geomap.geodata.GeoLocation;
import net.brirodor.modules.geomap.geodata.gpx.GPXDocument;
import net.brirodor.modules.geomap.geodata.gpx.GPXItem;
import net.brirodor.modules.geomap.geodata.gpx.GPXRoute;
import net.brirodor.modules.geomap.geodata.gpx.GPXTrace;
import net.brirodor.modules.geomap.geodata.gpx.GPXTrack;
import net.brirodor.modules.geomap.geodata.gpx.GPXTrackSegment;
import net.brirodor.modules.geomap.geodata.gpx.GPXWayPoint;
import net.brirodor.util.lang.Message;

/**
 * Shows the data directory as a tree. An opened file's node gets its waypoints, routes (with
 * points) and tracks (with segments and points) as children. Listeners learn about opened and
 * closed files, the selection and added points.
 */
public class GPXBrowserPanel extends JResourcePanel {

    private static final long serialVersionUID = 1L;

    private final DefaultTreeModel mModel = new DefaultTreeModel(null);
    private final JTree mTree = new JTree(mModel);
    private final JPanel mButtons = new JPanel(new GridLayout(1, 0, 2, 0));
    private final JPopupMenu mPopup = new JPopupMenu();
    private final Action mOpenAction = createAction("open", this::openSelectedFile);
    private final Action mCloseAction = createAction("close", this::closeSelectedFile);
    private final List<GPXBrowserAdapter> mListeners = new ArrayList<>();
    private final List<GPXBrowserTreeNodeBase> mOpenFiles = new ArrayList<>();
    private boolean mbAllowModification;
    private boolean mbOnlySupportedFiles;

    public GPXBrowserPanel() {
        setLayout(new BorderLayout());
        mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        mTree.addTreeSelectionListener(e -> fireSelection());
        mTree.setComponentPopupMenu(mPopup);
        mTree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    mTree.setSelectionPath(mTree.getPathForLocation(e.getX(), e.getY()));
                } else if (e.getClickCount() == 2 && mOpenAction.isEnabled()) {
                    openSelectedFile();
                }
            }
        });
        add(new JScrollPane(mTree), BorderLayout.CENTER);
        add(mButtons, BorderLayout.SOUTH);
        addAction(mOpenAction);
        addAction(mCloseAction);
        fireSelection();
    }

    private Action createAction(final String sKey, final Runnable command) {
        return new AbstractAction(getString(sKey)) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                command.run();
            }
        };
    }

    /** Puts the action on a button and into the tree's popup menu. */
    private void addAction(final Action action) {
        final JButton button = new JButton(action);
        button.setMargin(new Insets(2, 2, 2, 2));
        mButtons.add(button);
        mPopup.add(action);
    }

    /** The action of the "Go to" button and popup item. */
    public void setGoToAction(final Action action) {
        addAction(action);
    }

    public void addGPXBrowserListener(final GPXBrowserAdapter listener) {
        mListeners.add(listener);
    }

    private void fire(final Consumer<GPXBrowserAdapter> notification) {
        for (final GPXBrowserAdapter l : mListeners) {
            notification.accept(l);
        }
    }

    public void setAllowModification(final boolean bAllow) {
        mbAllowModification = bAllow;
    }

    /** Whether only *.gpx files are listed (set before setDataDirectory). */
    public void setDisplayOnlySupportedFiles(final boolean bOnly) {
        mbOnlySupportedFiles = bOnly;
    }

    /**
     * Closes all opened files and lists dir (null: nothing).
     */
    public void setDataDirectory(final File dir) {
        while (!mOpenFiles.isEmpty()) {
            closeFile(mOpenFiles.get(0));
        }
        mModel.setRoot(dir == null ? null : createDirectoryNode(dir));
    }

    private GPXBrowserTreeNodeBase createDirectoryNode(final File dir) {
        final GPXBrowserTreeNodeBase node = new GPXBrowserTreeNodeBase(DIRECTORY, null, dir);
        final File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (final File f : files) {
                if (f.isDirectory()) {
                    node.add(createDirectoryNode(f));
                } else if (!mbOnlySupportedFiles || f.getName().toLowerCase(Locale.ROOT).endsWith(".gpx")) {
                    node.add(new GPXBrowserTreeNodeBase(FILE, null, f));
                }
            }
        }
        return node;
    }

    /** The selected node, null if none. */
    public GPXBrowserTreeNode getCurrentSelection() {
        return (GPXBrowserTreeNodeBase) mTree.getLastSelectedPathComponent();
    }

    private GPXBrowserTreeNodeBase selection() {
        return (GPXBrowserTreeNodeBase) getCurrentSelection();
    }

    /** The file node at or above node, null if none. */
    private static GPXBrowserTreeNodeBase fileNodeOf(final TreeNode node) {
        return node == null || node instanceof GPXBrowserTreeNodeBase n && n.getKind() == FILE
                ? (GPXBrowserTreeNodeBase) node : fileNodeOf(node.getParent());
    }

    /** Updates the actions and tells the listeners about the current selection. */
    private void fireSelection() {
        final GPXBrowserTreeNodeBase node = selection();
        final GPXBrowserTreeNodeBase file = fileNodeOf(node);
        mOpenAction.setEnabled(node == file && file != null && file.getGeoItem() == null);
        mCloseAction.setEnabled(file != null && file.getGeoItem() != null);
        fire(l -> l.notifyItemSelected(new GPXBrowserDataEvent(node, node == null ? null : node.getGeoItem())));
    }

    private void select(final GPXBrowserTreeNodeBase node) {
        final TreePath path = new TreePath(node.getPath());
        mTree.setSelectionPath(path);
        mTree.scrollPathToVisible(path);
    }

    /**
     * Reads the selected file and adds its items to the tree; a file that is not valid GPX is
     * reported and stays closed.
     */
    private void openSelectedFile() {
        final GPXBrowserTreeNodeBase node = selection();
        final File file = (File) node.getUserObject();
        final GPXDocument gpx;
        try {
            gpx = new GPXDocument(file);
        } catch (final IOException e) {
            JOptionPane.showMessageDialog(this, new Message(GPXBrowserPanel.class, "error.open").format(
                    new Object[] { file, e.getMessage() }), getString("error.title"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        node.setGeoItem(gpx);
        for (final GPXWayPoint p : gpx.getWayPoints()) {
            node.add(createPointNode(WAYPOINT, p));
        }
        for (final GPXRoute r : gpx.getRoutes()) {
            node.add(addPointNodes(new GPXBrowserTreeNodeRoute(r, nameOf(r, ROUTE)), r, ROUTE_POINT));
        }
        for (final GPXTrack t : gpx.getTracks()) {
            final GPXBrowserTreeNodeBase trackNode = new GPXBrowserTreeNodeBase(TRACK, t, nameOf(t, TRACK));
            int n = 0;
            for (final GPXTrackSegment s : t.getSegments()) {
                trackNode.add(addPointNodes(new GPXBrowserTreeNodeTrackSegment(s, nameOf(s, TRACK_SEGMENT) + " " + ++n), s, TRACK_POINT));
            }
            node.add(trackNode);
        }
        mOpenFiles.add(node);
        mModel.nodeStructureChanged(node);
        mTree.expandPath(new TreePath(node.getPath()));
        fire(l -> l.notifyFileLoaded(new GPXBrowserEvent(node, file, gpx)));
        fireSelection();
    }

    private String nameOf(final GPXItem item, final GPXBrowserTreeNodeKind kind) {
        return item.getName() == null || item.getName().isEmpty() ? getString(kind.name()) : item.getName();
    }

    private static GPXBrowserTreeNodeBase addPointNodes(final GPXBrowserTreeNodeBase node, final GPXTrace trace,
            final GPXBrowserTreeNodeKind kind) {
        for (final GPXWayPoint p : trace.getPoints()) {
            node.add(createPointNode(kind, p));
        }
        return node;
    }

    /** A point node named after the point, or after its coordinates when it has no name. */
    private static GPXBrowserTreeNodeBase createPointNode(final GPXBrowserTreeNodeKind kind, final GPXWayPoint p) {
        final String sName = p.getName() != null && !p.getName().isEmpty() ? p.getName()
                : String.format(Locale.ROOT, "%.5f, %.5f", p.getLatitude(), p.getLongitude());
        return new GPXBrowserTreeNodeBase(kind, p, sName);
    }

    private void closeSelectedFile() {
        final GPXBrowserTreeNodeBase node = fileNodeOf(selection());
        closeFile(node);
        select(node);
        fireSelection();
    }

    /** Drops the file's items (and its unsaved modifications). */
    private void closeFile(final GPXBrowserTreeNodeBase node) {
        final GPXDocument gpx = (GPXDocument) node.getGeoItem();
        mOpenFiles.remove(node);
        node.removeAllChildren();
        node.setGeoItem(null);
        mModel.nodeStructureChanged(node);
        fire(l -> l.notifyFileClosed(new GPXBrowserEvent(node, gpx.getFile(), gpx)));
    }

    public boolean hasAnyUnsavedModifications() {
        return mOpenFiles.stream().anyMatch(n -> ((GPXDocument) n.getGeoItem()).isModified());
    }

    /**
     * Whether addLocation can add a point to the selection: an opened file (waypoint), a route or
     * route point, a track segment or track point.
     */
    public boolean canAddLocation() {
        final GPXBrowserTreeNodeBase node = selection();
        return mbAllowModification && node != null && switch (node.getKind()) {
            case FILE -> node.getGeoItem() != null;
            case ROUTE, ROUTE_POINT, TRACK_SEGMENT, TRACK_POINT -> true;
            default -> false;
        };
    }

    /**
     * Adds a point at location to the selected file, route or segment (after the selected point
     * when a point is selected), marks the document modified and notifies the listeners.
     */
    public void addLocation(final GeoLocation location, final boolean bSelectNew) {
        final GPXBrowserTreeNodeBase node = selection();
        final boolean bPoint = node.getKind() == ROUTE_POINT || node.getKind() == TRACK_POINT;
        final GPXBrowserTreeNodeBase parent = bPoint ? (GPXBrowserTreeNodeBase) node.getParent() : node;
        final GPXItem owner = parent.getGeoItem();
        final List<GPXWayPoint> points = owner instanceof GPXTrace t ? t.getPoints() : ((GPXDocument) owner).getWayPoints();
        final int nIndex = bPoint ? parent.getIndex(node) + 1 : points.size();
        final GPXWayPoint p = new GPXWayPoint(location.getLongitude(), location.getLatitude(), Double.NaN, Long.MIN_VALUE, null);
        points.add(nIndex, p);
        final GPXBrowserTreeNodeBase pointNode = createPointNode(
                switch (parent.getKind()) { case FILE -> WAYPOINT; case ROUTE -> ROUTE_POINT; default -> TRACK_POINT; }, p);
        mModel.insertNodeInto(pointNode, parent, nIndex);
        ((GPXDocument) fileNodeOf(parent).getGeoItem()).setModified(true);
        fire(l -> l.notifyDataModified(new GPXBrowserDataEvent(pointNode, owner)));
        if (bSelectNew) {
            select(pointNode);
        }
    }

    /**
     * Selects the point of the opened files nearest to location within dMaxMeters; clears the
     * selection when there is none.
     */
    public void selectNodeClosestToLocation(final GeoLocation location, final double dMaxMeters) {
        GPXBrowserTreeNodeBase best = null;
        double dBest = dMaxMeters;
        for (final GPXBrowserTreeNodeBase file : mOpenFiles) {
            for (final Enumeration<TreeNode> e = file.depthFirstEnumeration(); e.hasMoreElements();) {
                final GPXBrowserTreeNodeBase node = (GPXBrowserTreeNodeBase) e.nextElement();
                if (node.getGeoItem() instanceof GPXWayPoint p) {
                    final double d = GeoLocation.calculateHaversineDistanceBetween(location.getLatitude(),
                            location.getLongitude(), p.getLatitude(), p.getLongitude());
                    if (d <= dBest) {
                        dBest = d;
                        best = node;
                    }
                }
            }
        }
        if (best == null) {
            mTree.clearSelection();
        } else {
            select(best);
        }
    }
}
