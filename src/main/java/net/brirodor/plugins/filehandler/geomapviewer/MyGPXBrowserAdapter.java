/*
 * Keeps the viewer's map and statistics panels in step with GPX browser events. Loading a file
 * registers a GPXInfoPainter for its tree node and selects the document, and closing it removes
 * that painter. Selection and modification events move the selection highlight and refresh the
 * statistics. The painter map, selection painter and statistics cache are passed in by the creator
 * and so are shared with it, while selectedTrace records the trace shown last. refreshStatistics
 * finds the trace for an item or point node, builds or reuses cached statistics, and loads them
 * into the stats and graph panels.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.util.HashMap;

import javax.swing.tree.TreeNode;

import net.brirodor.modules.geomap.geodata.gpx.GPXDocument;
import net.brirodor.modules.geomap.geodata.gpx.GPXItem;
import net.brirodor.modules.geomap.geodata.gpx.GPXStatistics;
import net.brirodor.modules.geomap.geodata.gpx.GPXTrace;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserAdapter;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserDataEvent;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserEvent;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserEventBase;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNode;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeBase;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeKind;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeRoute;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeNodeTrackSegment;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXBrowserTreeSelectionPainter;
import net.brirodor.modules.geomap.geodata.gpx.gui.GPXInfoPainter;

class MyGPXBrowserAdapter
extends GPXBrowserAdapter {

    /**
     * Holds the trace found by the last non-modification event; modification events refresh the
     * panels only when they concern this trace.
     */
    private GPXTrace selectedTrace; 

    /**
     * Painters keyed by each loaded file's tree node, so closing that node can find and remove its
     * painter.
     */
    final HashMap<GPXBrowserTreeNode, GPXInfoPainter> infoPainters;

    final GPXBrowserTreeSelectionPainter selectionPainter;

    /**
     * Statistics per trace. An entry may hold quick or detailed data, and any modification clears
     * the whole cache.
     */
    final HashMap<GPXTrace, GPXStatistics> statsCache;

    final GeoMapViewer viewer;

    MyGPXBrowserAdapter(GeoMapViewer viewer, HashMap<GPXBrowserTreeNode, GPXInfoPainter> infoPainters, GPXBrowserTreeSelectionPainter selectionPainter, HashMap<GPXTrace, GPXStatistics> statsCache) {
        this.viewer = viewer;
        this.infoPainters = infoPainters;
        this.selectionPainter = selectionPainter;
        this.statsCache = statsCache;
    }

    @Override
    public void notifyFileLoaded(GPXBrowserEvent event) {
        logNotification(event, "loaded");
        GPXDocument gpx = event.getGPX();
        if (gpx != null) {
            if (GeoMapViewer.log.isDebugEnabled()) {
                GeoMapViewer.log.debug("adding GPXInfoPainter: " + event.getFile());
            }
            /*
             * register GPXInfoPainter to paint GPX data on the map
             */
            GPXInfoPainter painter = new GPXInfoPainter(gpx, viewer.mGPXDisplaySettings);
            infoPainters.put(event.getNode(), painter);
            viewer.mMap.addInfoPainter(painter);
            // The selection painter is removed and added again so that it is registered after the
            // new GPX painter.
            viewer.mMap.removeInfoPainter(selectionPainter);
            selectionPainter.setSelectedItem(gpx);
            viewer.mMap.addInfoPainter(selectionPainter);
            refreshStatistics(event, gpx, false);
            viewer.mMap.repaint();
        }
    }

    @Override
    public void notifyFileClosed(GPXBrowserEvent event) {
        logNotification(event, "closed");
        /*
         * unregister GPXInfoPainter to paint GPX data
         */
        GPXInfoPainter painter = infoPainters.remove(event.getNode());
        // A null painter means no file was registered under this node, so nothing is repainted and
        // only warnings are logged.
        if (painter != null) {
            if (GeoMapViewer.log.isDebugEnabled()) {
                GeoMapViewer.log.debug("removing GPXInfoPainter: " + event.getFile());
            }
            viewer.mMap.removeInfoPainter(painter);
            selectionPainter.setSelectedItem(null);
            // With a null item and a non-modification call, the trace comes from the node kind
            // alone, so for a node that is not a point the panels are reset.
            refreshStatistics(event, null, false);
            viewer.mMap.repaint();
        } else {
            GeoMapViewer.log.warn("GPXInfoPainter not removed: " + event.getFile());
            GeoMapViewer.log.warn("=> no entry found under key: " + event.getNode());
        }
    }

    @Override
    public void notifyItemSelected(GPXBrowserDataEvent event) {
        logNotification(event, "selected");
        viewer.updateButtonState();
        selectionPainter.setSelectedItem(event.getItem());
        refreshStatistics(event, event.getItem(), false);
        viewer.mMap.repaint();
    }

    @Override
    public void notifyDataModified(GPXBrowserDataEvent event) {
        logNotification(event, "modified");
        // Passing true clears the statistics cache before recomputing and leaves selectedTrace
        // unchanged.
        refreshStatistics(event, event.getItem(), true);
        // The browser's unsaved edits count as a modification of the document.
        viewer.updateButtonState();
        viewer.mMap.repaint();
    }

    private void logNotification(GPXBrowserEventBase event, String state) {
        if (GeoMapViewer.log.isDebugEnabled()) {
            GPXBrowserTreeNode node = event.getNode();
            // Uses the node's display text for a GPXBrowserTreeNodeBase, falls back to toString
            // otherwise, and prints "null" when there is no node.
            String name = (node == null ? "null" : (node instanceof GPXBrowserTreeNodeBase ? ((GPXBrowserTreeNodeBase)node).getDisplayText() : node.toString()));
            GeoMapViewer.log.debug(state + ": " + name);
        }
    }

    private void refreshStatistics(GPXBrowserEventBase event, GPXItem item, boolean isModification) {
        GPXTrace trace =  null;
        if (isModification) {
            /*
             * invalidate cached stats
             */
            statsCache.clear();
        }
        // A trace item is used directly. Otherwise a route point or track point node yields the
        // route or track segment of its parent, and every other node kind leaves trace null.
        if (item instanceof GPXTrace) {
            trace = (GPXTrace)item;
        } else if (event.getNode() != null) {
            GPXBrowserTreeNode node = event.getNode();
            GPXBrowserTreeNodeKind kind = node.getKind();
            switch (kind) {
                case ROUTE_POINT:
                case TRACK_POINT:
                    if (node instanceof GPXBrowserTreeNodeBase) {
                        TreeNode parent = ((GPXBrowserTreeNodeBase)node).getParent();
                        if (kind == GPXBrowserTreeNodeKind.ROUTE_POINT && parent instanceof GPXBrowserTreeNodeRoute) {
                            trace = ((GPXBrowserTreeNodeRoute)parent).getRoute();
                        } else if (parent instanceof GPXBrowserTreeNodeTrackSegment) {
                            trace = ((GPXBrowserTreeNodeTrackSegment)parent).getSegment();
                        }
                        // A null parent gets no warning; only a parent of an unrecognized type is
                        // logged.
                        if (trace == null && parent != null) {
                            GeoMapViewer.log.warn("unexpected parent node: " + parent.getClass().getName());
                        }
                    } else {
                        GeoMapViewer.log.warn("unexpected node: " + node.getClass().getName());
                    }
                    break;
                default:
                    break;
            }
        }
        boolean updateStatsPanel = viewer.mGPXDisplaySettings.isAutoUpdateStats();
        boolean updateGraphPanel = viewer.mGPXDisplaySettings.isAutoUpdateGraph();
        // Modifications refresh the panels only for the trace shown last, while other events
        // refresh them for any trace found. For example, editing trace B while A is selected
        // clears the cache but leaves the panels on A.
        if (trace != null && (trace == selectedTrace || !isModification)) {
            boolean newStatsRequired = (updateStatsPanel || updateGraphPanel);
            GPXStatistics stats = statsCache.get(trace);
            // Statistics are rebuilt when none are cached and a panel updates automatically, or
            // when the cached quick statistics lack the detail the graph needs. With both
            // auto-updates off and nothing cached, stats stays null and the panels receive null.
            if ((stats == null) && newStatsRequired
                    || (stats != null) && /* graph required but stats not detailed */ updateGraphPanel && !stats.isDetailedDataAvailable()) {
                /*
                 * build new statistics and add to cache
                 */
                if (GeoMapViewer.log.isDebugEnabled()) {
                    GeoMapViewer.log.debug("=> collecting " + (updateGraphPanel ? "detailed" : "quick") + " stats");
                }
                // Detailed data is collected only when the graph updates automatically, so turning
                // that on later satisfies the second rebuild condition.
                stats = trace.collectStatistics(updateGraphPanel);
                statsCache.put(trace, stats);
            } else {
                if (GeoMapViewer.log.isDebugEnabled()) {
                    if (stats == null) {
                        GeoMapViewer.log.debug("=> skipping stats update");
                    } else {
                        GeoMapViewer.log.debug("=> reusing " + (stats.isDetailedDataAvailable() ? "detailed" : "quick") + " cached stats");
                    }
                }
            }
            /*
             * load statistics into panels
             */
            viewer.mGPXStats.loadData(stats);
            if (viewer.mbChartLibraryAvailable) {
                // The graph is fed only when the chart library is present, and it receives null
                // when its auto-update is off.
                viewer.mGPXGraph.loadData(updateGraphPanel ? stats : null);
            }
        } else {
            if (!isModification) {
                /*
                 * selection changed to no trace => clear display
                 */
                viewer.mGPXStats.reset();
                if (viewer.mbChartLibraryAvailable) {
                    viewer.mGPXGraph.reset();
                }
            }
        }
        // Only non-modification events update selectedTrace, so it becomes null when the selection
        // has no trace.
        if (!isModification) {
            /*
             * remember trace that was selected last
             */
            selectedTrace = trace;
        }
    }

}
