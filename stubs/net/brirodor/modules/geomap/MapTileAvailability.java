// Stand-in for the map module's tile cache state.
package net.brirodor.modules.geomap;

/**
 * State of a tile in the local tile cache.
 */
public enum MapTileAvailability {
    UNAVAILABLE, OUTDATED, UP_TO_DATE
}
