// Stand-in for the GPX module's track segment (trkseg).
package net.brirodor.modules.geomap.geodata.gpx;

import java.util.List;

/**
 * An unnamed, continuous part of a track.
 */
public class GPXTrackSegment implements GPXTrace {

    private final List<GPXWayPoint> mPoints;

    public GPXTrackSegment(final List<GPXWayPoint> points) {
        mPoints = points;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public List<GPXWayPoint> getPoints() {
        return mPoints;
    }
}
