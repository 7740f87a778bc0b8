// Stand-in for the GPX module's track (trk).
package net.brirodor.modules.geomap.geodata.gpx;

import java.util.List;

/**
 * A named track of segments.
 */
public class GPXTrack implements GPXItem {

    private final String msName;
    private final List<GPXTrackSegment> mSegments;

    public GPXTrack(final String sName, final List<GPXTrackSegment> segments) {
        msName = sName;
        mSegments = segments;
    }

    @Override
    public String getName() {
        return msName;
    }

    public List<GPXTrackSegment> getSegments() {
        return mSegments;
    }

    /** The first point of the first segment, null when there is none. */
    public GPXWayPoint getStart() {
        return mSegments.isEmpty() ? null : mSegments.get(0).getStart();
    }
}
