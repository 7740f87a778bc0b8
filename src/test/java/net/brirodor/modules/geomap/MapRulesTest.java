/*
 * Checks the map panel's pixel to coordinate projection and which cache tiles it reports as
 * visible, then the tile provider's cache states against a local HTTP tile server. Each test
 * builds its provider from a single setup A whose tiles expire after one day and whose tile URL
 * points at a given localhost port.
 */
package net.brirodor.modules.geomap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import net.brirodor.util.PairOf;
import tileserver.TileServer;

/** The projection, the visible cache tiles and the tile cache's availability rules. */
class MapRulesTest {

    /**
     * Tiles are cached below dir, as the cache/A/2/1/3.png path in the second test shows.
     */
    private static MapTileProvider provider(final int nPort, final File dir) throws IOException {
        final MapTileProviderSettings settings = new MapTileProviderSettings();
        settings.setFile(new File(dir, "map.properties"));
        settings.load(new ByteArrayInputStream(("map.setups=A\nsetup.A.maxTileAgeDays=1\n"
                + "setup.A.tileUrl=http://localhost:" + nPort + "/streets/{z}/{x}/{y}.png\n").getBytes()));
        return new MapTileProviderFactoryImpl().createProvider(settings);
    }

    @Test
    void positionsRoundTripAndVisibleCacheTilesWrapAtTheDateLine() throws Exception {
        final MapPanel map = new MapPanel();
        map.setSize(800, 600);
        map.setTileProvider(provider(1, Files.createTempDirectory("map").toFile()));
        map.setZoom(3);
        map.setTileCacheZoom(3);
        // Pixel positions from -500 to 1263 in steps of 37, including points outside the 800 by
        // 600 panel, must come back unchanged after a trip through longitude and latitude.
        for (int x = -500; x < 1300; x += 37) {
            final Point p = new Point(x, x / 3 + 100);
            assertEquals(p, map.computePosition(map.getLongitudeLatitude(p)));
        }
        // Centring at 179 degrees east puts the view across the date line, so the visible range
        // wraps: it starts at tile column 6 and ends at column 1.
        map.setCenterPosition(map.computePosition(179.0, 0.0));
        final PairOf<Point, Point> tiles = map.determineVisibleCacheTiles();
        assertEquals(new Point(6, 2), tiles.getFirst());
        assertEquals(new Point(1, 5), tiles.getSecond());
        // 179 degrees west lies just across the date line, so it is placed right of the centre, x
        // above 400 on the 800 pixel panel, not a world width away to the left.
        assertTrue(map.computePosition(-179.0, 0.0).x > 400);
    }

    @Test
    void availabilityFollowsTheAgeLimitAndAFailedDownloadKeepsIt() throws Exception {
        final File dir = Files.createTempDirectory("map").toFile();
        final HttpServer server = TileServer.start(0);
        final MapTileProvider provider = provider(server.getAddress().getPort(), dir);
        final MapTileId id = new MapTileId(1, 2, 1, 3);
        try {
            // A request with the first flag false returns null for a tile not yet cached and
            // leaves it UNAVAILABLE; with the first flag true the tile is fetched from the server
            // and becomes UP_TO_DATE.
            assertNull(provider.getMapTile(id, false, false, true));
            assertEquals(MapTileAvailability.UNAVAILABLE, provider.getMapTileAvailability(id));
            assertNotNull(provider.getMapTile(id, true, false, false));
            assertEquals(MapTileAvailability.UP_TO_DATE, provider.getMapTileAvailability(id));
        } finally {
            server.stop(0);
        }
        // Back-dating the cached file by two days passes setup A's one-day limit, so the tile
        // turns OUTDATED; the server is already stopped here.
        new File(dir, "cache/A/2/1/3.png").setLastModified(System.currentTimeMillis() - 2 * 86400000L);
        assertEquals(MapTileAvailability.OUTDATED, provider.getMapTileAvailability(id));
        assertNull(provider.getMapTile(id, false, false, false));
        // The refresh cannot reach the stopped server, yet the cached image still comes back and
        // the state stays OUTDATED instead of dropping to UNAVAILABLE.
        assertNotNull(provider.getMapTile(id, true, true, true));
        assertEquals(MapTileAvailability.OUTDATED, provider.getMapTileAvailability(id));
    }
}
