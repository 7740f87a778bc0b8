// Stand-in for the GPX module's trace statistics.
package net.brirodor.modules.geomap.geodata.gpx;

import java.util.List;

import net.brirodor.modules.geomap.geodata.GeoLocation;

/**
 * Figures of a list of points: count, haversine length, duration, elevation range, ascent,
 * descent, average speed; when detailed also per-point cumulative distances, elevations, times.
 */
public class GPXStatistics {

    private final int mnPointCount;
    private double mdLength;
    private final long mnDuration;
    private double mdMinElevation = Double.NaN;
    private double mdMaxElevation = Double.NaN;
    private double mdAscent;
    private double mdDescent;
    private final double mdAverageSpeed;
    private double[] mDistances;
    private double[] mElevations;
    private long[] mTimes;

    public GPXStatistics(final List<GPXWayPoint> points, final boolean bDetailed) {
        final int n = points.size();
        mnPointCount = n;
        if (bDetailed) {
            mDistances = new double[n];
            mElevations = new double[n];
            mTimes = new long[n];
        }
        double dLastElevation = Double.NaN;
        long nFirstTime = Long.MIN_VALUE;
        long nLastTime = Long.MIN_VALUE;
        GPXWayPoint prev = null;
        for (int i = 0; i < n; i++) {
            final GPXWayPoint p = points.get(i);
            if (prev != null) {
                mdLength += GeoLocation.calculateHaversineDistanceBetween(prev.getLatitude(),
                        prev.getLongitude(), p.getLatitude(), p.getLongitude());
            }
            final double dElevation = p.getElevation();
            if (!Double.isNaN(dElevation)) {
                final double dDelta = dElevation - dLastElevation;
                if (dDelta > 0) {
                    mdAscent += dDelta;
                } else if (dDelta < 0) {
                    mdDescent -= dDelta;
                }
                if (Double.isNaN(mdMinElevation) || dElevation < mdMinElevation) {
                    mdMinElevation = dElevation;
                }
                if (Double.isNaN(mdMaxElevation) || dElevation > mdMaxElevation) {
                    mdMaxElevation = dElevation;
                }
                dLastElevation = dElevation;
            }
            final long nTime = p.getTime();
            if (nTime != Long.MIN_VALUE) {
                nFirstTime = nFirstTime == Long.MIN_VALUE ? nTime : nFirstTime;
                nLastTime = nTime;
            }
            if (bDetailed) {
                mDistances[i] = mdLength;
                mElevations[i] = dElevation;
                mTimes[i] = nTime;
            }
            prev = p;
        }
        mnDuration = nLastTime - nFirstTime;
        mdAverageSpeed = mnDuration > 0 ? mdLength * 1000 / mnDuration : Double.NaN;
    }

    public int getPointCount() {
        return mnPointCount;
    }

    /** Length [m]. */
    public double getLength() {
        return mdLength;
    }

    /** Time from the first to the last timed point [ms], 0 without times. */
    public long getDuration() {
        return mnDuration;
    }

    /** Lowest elevation [m], NaN without elevations. */
    public double getMinElevation() {
        return mdMinElevation;
    }

    /** Highest elevation [m], NaN without elevations. */
    public double getMaxElevation() {
        return mdMaxElevation;
    }

    /** Sum of rises [m]. */
    public double getAscent() {
        return mdAscent;
    }

    /** Sum of drops [m], positive. */
    public double getDescent() {
        return mdDescent;
    }

    /** Length per duration [m/s], NaN without a duration. */
    public double getAverageSpeed() {
        return mdAverageSpeed;
    }

    public boolean isDetailedDataAvailable() {
        return mDistances != null;
    }

    /** Cumulative distance [m] per point; null unless detailed. */
    public double[] getDistances() {
        return mDistances;
    }

    /** Elevation [m] per point, NaN where missing; null unless detailed. */
    public double[] getElevations() {
        return mElevations;
    }

    /** Time [epoch ms] per point, Long.MIN_VALUE where missing; null unless detailed. */
    public long[] getTimes() {
        return mTimes;
    }
}
