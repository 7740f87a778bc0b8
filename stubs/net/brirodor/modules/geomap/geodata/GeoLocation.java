// Stand-in for the GPX module's geographic location: longitude/latitude with haversine distance.
package net.brirodor.modules.geomap.geodata;

import java.util.Locale;

/**
 * A place on the earth in decimal degrees.
 */
public class GeoLocation {

    /** Mean earth radius [m]. */
    public static final double EARTH_RADIUS = 6371008.8d;

    private final double mdLongitude;
    private final double mdLatitude;

    public GeoLocation(final double dLongitude, final double dLatitude) {
        mdLongitude = dLongitude;
        mdLatitude = dLatitude;
    }

    public double getLongitude() {
        return mdLongitude;
    }

    public double getLatitude() {
        return mdLatitude;
    }

    /**
     * Great-circle distance [m] between two places given latitude first.
     */
    public static double calculateHaversineDistanceBetween(final double dLat1, final double dLon1,
            final double dLat2, final double dLon2) {
        final double dSinLat = Math.sin(Math.toRadians(dLat2 - dLat1) / 2);
        final double dSinLon = Math.sin(Math.toRadians(dLon2 - dLon1) / 2);
        final double dA = dSinLat * dSinLat
                + Math.cos(Math.toRadians(dLat1)) * Math.cos(Math.toRadians(dLat2)) * dSinLon * dSinLon;
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(dA)));
    }

    /**
     * A "geo:latitude,longitude" URI with nDigits decimals.
     */
    public String formatQRCodeString(final int nDigits) {
        final String sFormat = "%." + nDigits + "f";
        return "geo:" + String.format(Locale.ROOT, sFormat + "," + sFormat, mdLatitude, mdLongitude);
    }
}
