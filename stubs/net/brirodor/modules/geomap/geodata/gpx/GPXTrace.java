// Stand-in for the GPX module's trace: a sequence of points (route or track segment).
package net.brirodor.modules.geomap.geodata.gpx;

import java.util.List;

/**
 * An ordered list of points: a route or a track segment.
 */
public interface GPXTrace extends GPXItem {

    /** The points, modifiable. */
    List<GPXWayPoint> getPoints();

    /** The first point, null when empty. */
    default GPXWayPoint getStart() {
        return getPoints().isEmpty() ? null : getPoints().get(0);
    }

    default GPXStatistics collectStatistics(final boolean bDetailed) {
        return new GPXStatistics(getPoints(), bDetailed);
    }
}
