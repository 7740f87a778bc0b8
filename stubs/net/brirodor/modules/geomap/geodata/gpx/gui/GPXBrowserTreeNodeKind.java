// Stand-in for the GPX module's browser node kinds.
package net.brirodor.modules.geomap.geodata.gpx.gui;

/**
 * What a GPX browser tree node shows.
 */
public enum GPXBrowserTreeNodeKind {
    DIRECTORY, FILE, WAYPOINT, ROUTE, ROUTE_POINT, TRACK, TRACK_SEGMENT, TRACK_POINT
}
