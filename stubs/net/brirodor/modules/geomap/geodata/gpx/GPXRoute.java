// Stand-in for the GPX module's route (rte).
package net.brirodor.modules.geomap.geodata.gpx;

import java.util.List;

/**
 * A named route of route points.
 */
public class GPXRoute implements GPXTrace {

    private final String msName;
    private final List<GPXWayPoint> mPoints;

    public GPXRoute(final String sName, final List<GPXWayPoint> points) {
        msName = sName;
        mPoints = points;
    }

    @Override
    public String getName() {
        return msName;
    }

    @Override
    public List<GPXWayPoint> getPoints() {
        return mPoints;
    }
}
