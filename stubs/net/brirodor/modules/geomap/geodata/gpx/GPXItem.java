// Stand-in for the GPX module's data item: what a GPX browser node holds.
package net.brirodor.modules.geomap.geodata.gpx;

/**
 * A GPX document or one of its parts (track, route, segment, point).
 */
public interface GPXItem {

    /** The item's name; null when it has none. */
    String getName();
}
