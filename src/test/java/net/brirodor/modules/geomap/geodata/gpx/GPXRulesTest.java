/*
 * Checks the haversine distance, the GPX parser on the sample file and on small files written for
 * the test, and the statistics collected from a track segment and a route. The sample document is
 * parsed once, when the class is initialized, from a path relative to the working directory, so
 * the tests must run from the project root.
 */
package net.brirodor.modules.geomap.geodata.gpx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;

import org.junit.jupiter.api.Test;

import net.brirodor.modules.geomap.geodata.GeoLocation;

/** Distances, the GPX parser and the statistics of a trace. */
class GPXRulesTest {

    private static final GPXDocument SAMPLE = sample();

    /**
     * A static initializer cannot throw a checked exception, so a parse failure is rethrown
     * unchecked and fails the class's initialization, and with it every test.
     */
    private static GPXDocument sample() {
        try {
            return new GPXDocument(new File("example/data/gpx/sample.gpx"));
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void haversineTakesLatitudeFirstAndAnswersMeters() {
        // One degree of longitude on the equator is about 111195 m; at latitude 60 it is half of
        // that, since cos 60 = 0.5, which proves the first and third arguments are latitudes.
        assertEquals(111195.1, GeoLocation.calculateHaversineDistanceBetween(0, 0, 0, 1), 0.1);
        assertEquals(55597.4, GeoLocation.calculateHaversineDistanceBetween(60, 0, 60, 1), 0.5);
    }

    @Test
    void parserReadsEveryElementKindAndRefusesOtherXml() throws Exception {
        assertEquals("Lookout", SAMPLE.getWayPoints().get(1).getName());
        assertEquals(428.0, SAMPLE.getWayPoints().get(1).getElevation());
        final GPXRoute route = SAMPLE.getRoutes().get(0);
        assertEquals("To the lake", route.getName());
        assertEquals("Bridge", route.getPoints().get(2).getName());
        assertEquals(8.5385, route.getPoints().get(2).getLongitude());
        // A point with no time element reports Long.MIN_VALUE, not 0.
        assertEquals(Long.MIN_VALUE, route.getPoints().get(2).getTime());
        final GPXWayPoint first = SAMPLE.getTracks().get(0).getStart();
        assertEquals(47.3778, first.getLatitude());
        assertEquals(Instant.parse("2024-05-12T08:00:00Z").toEpochMilli(), first.getTime());
        assertEquals(12, SAMPLE.getTracks().get(0).getSegments().get(0).getPoints().size());
        final File utc = File.createTempFile("utc", ".gpx");
        // A time with no zone suffix is read as UTC, so it equals the first track point's time,
        // parsed above with a Z suffix.
        Files.writeString(utc.toPath(), "<gpx><wpt lat=\"1\" lon=\"2\"><time>2024-05-12T08:00:00</time></wpt></gpx>");
        assertEquals(first.getTime(), new GPXDocument(utc).getWayPoints().get(0).getTime());
        final File kml = File.createTempFile("other", ".gpx");
        Files.writeString(kml.toPath(), "<kml><Placemark/></kml>");
        // A well-formed file whose root element is not gpx is refused with IOException.
        assertThrows(IOException.class, () -> new GPXDocument(kml));
    }

    @Test
    void quickAndDetailedStatisticsOfATrace() {
        final GPXTrace segment = SAMPLE.getTracks().get(0).getSegments().get(0);
        // With false only the totals are collected and getDistances stays null; with true the
        // per-point arrays are filled as well.
        final GPXStatistics quick = segment.collectStatistics(false);
        assertEquals(12, quick.getPointCount());
        assertEquals(810, quick.getLength(), 5);
        // Duration is in milliseconds: 568000 ms is 568 s, so the average speed is the length in
        // meters over 568, about 810 / 568 = 1.43 meters per second.
        assertEquals(568000, quick.getDuration());
        assertEquals(18.8, quick.getAscent(), 1e-9);
        assertEquals(18.1, quick.getDescent(), 1e-9);
        assertEquals(408.2, quick.getMinElevation());
        assertEquals(quick.getLength() / 568, quick.getAverageSpeed(), 1e-9);
        assertNull(quick.getDistances());
        final GPXStatistics detailed = segment.collectStatistics(true);
        assertTrue(detailed.isDetailedDataAvailable());
        // The distance array is cumulative, so its last entry, index 11 of the 12 points, equals
        // the total length.
        assertEquals(quick.getLength(), detailed.getDistances()[11], 1e-9);
        assertEquals(427.0, detailed.getElevations()[5]);
        assertEquals(57000, detailed.getTimes()[1] - detailed.getTimes()[0]);
        final GPXStatistics route = SAMPLE.getRoutes().get(0).collectStatistics(false);
        // A route without times has zero duration, and its average speed and maximum elevation are
        // NaN rather than 0.
        assertEquals(0, route.getDuration());
        assertTrue(Double.isNaN(route.getAverageSpeed()) && Double.isNaN(route.getMaxElevation()));
    }
}
