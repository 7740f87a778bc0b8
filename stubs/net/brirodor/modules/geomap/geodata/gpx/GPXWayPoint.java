// Stand-in for the GPX module's point (wpt, rtept, trkpt).
package net.brirodor.modules.geomap.geodata.gpx;

import net.brirodor.modules.geomap.geodata.GeoLocation;

/**
 * A GPX point with optional elevation, time and name.
 */
public class GPXWayPoint extends GeoLocation implements GPXItem {

    private final double mdElevation;
    private final long mnTime;
    private final String msName;

    /**
     * dElevation NaN and nTime Long.MIN_VALUE when unknown.
     */
    public GPXWayPoint(final double dLongitude, final double dLatitude, final double dElevation,
            final long nTime, final String sName) {
        super(dLongitude, dLatitude);
        mdElevation = dElevation;
        mnTime = nTime;
        msName = sName;
    }

    /** Elevation [m], NaN if none. */
    public double getElevation() {
        return mdElevation;
    }

    /** Time [epoch ms], Long.MIN_VALUE if none. */
    public long getTime() {
        return mnTime;
    }

    @Override
    public String getName() {
        return msName;
    }
}
