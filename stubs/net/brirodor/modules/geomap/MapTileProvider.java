// Stand-in for the map module's tile provider: tiles over HTTP with a file cache per setup.
package net.brirodor.modules.geomap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.brirodor.util.Logger;

/**
 * Tiles of one setup: fetched from its URL template ({z}, {x}, {y}) into its cache folder as
 * z/x/y.png. A cached tile older than the setup's age limit is outdated.
 */
public class MapTileProvider {

    private static final Logger log = Logger.getLogger(MapTileProvider.class);
    private static final HttpClient HTTP =
            HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    private final String msUrl;
    private final File mCacheDir;
    private final int mnMinZoom;
    private final int mnMaxZoom;
    private final int mnMaxScale;
    private final long mnMaxAgeMillis;

    MapTileProvider(final MapTileProviderSettings settings) throws IOException {
        final String sSetup = settings.getActiveSetup();
        msUrl = settings.getSetupValue("tileUrl", null);
        if (msUrl == null) {
            throw new IOException("no tileUrl for setup: " + sSetup);
        }
        mCacheDir = settings.resolve(settings.getSetupValue("cacheDir", "cache/" + sSetup));
        mnMinZoom = Integer.parseInt(settings.getSetupValue("minZoom", "0"));
        mnMaxZoom = Integer.parseInt(settings.getSetupValue("maxZoom", "19"));
        mnMaxScale = Integer.parseInt(settings.getSetupValue("maxScale", "4"));
        mnMaxAgeMillis = Long.parseLong(settings.getSetupValue("maxTileAgeDays", "30")) * 86400000L;
    }

    public int getMinZoom() {
        return mnMinZoom;
    }

    public int getMaxZoom() {
        return mnMaxZoom;
    }

    public int getMaxScale() {
        return mnMaxScale;
    }

    /** Tiles a side at zoom nZoom. */
    public int getTileCount(final int nZoom) {
        return 1 << nZoom;
    }

    private File cacheFile(final MapTileId id) {
        return new File(mCacheDir, id.zoom() + "/" + id.x() + "/" + id.y() + ".png");
    }

    public MapTileAvailability getMapTileAvailability(final MapTileId id) {
        final File file = cacheFile(id);
        return !file.isFile() ? MapTileAvailability.UNAVAILABLE
                : System.currentTimeMillis() - file.lastModified() > mnMaxAgeMillis
                        ? MapTileAvailability.OUTDATED : MapTileAvailability.UP_TO_DATE;
    }

    /**
     * The tile image, or null. With network access a missing, outdated or forced tile is fetched
     * into the cache first; when that fails the cached tile is returned if it is up to date, or
     * outdated and bAcceptOutdated.
     */
    public BufferedImage getMapTile(final MapTileId id, final boolean bAllowNetwork,
            final boolean bForceRefresh, final boolean bAcceptOutdated) {
        final MapTileAvailability availability = getMapTileAvailability(id);
        BufferedImage image = null;
        if (bAllowNetwork && (bForceRefresh || availability != MapTileAvailability.UP_TO_DATE)) {
            image = download(id);
        }
        try {
            if (image == null && (availability == MapTileAvailability.UP_TO_DATE
                    || availability == MapTileAvailability.OUTDATED && bAcceptOutdated)) {
                image = ImageIO.read(cacheFile(id));
            }
        } catch (final IOException e) {
            log.warn("cached tile not readable: " + id, e);
        }
        return image;
    }

    /** Fetches the tile; only a readable image replaces the cache file. Null on failure. */
    private BufferedImage download(final MapTileId id) {
        final String sUrl = msUrl.replace("{z}", "" + id.zoom()).replace("{x}", "" + id.x())
                .replace("{y}", "" + id.y());
        try {
            final HttpResponse<byte[]> response = HTTP.send(HttpRequest.newBuilder(URI.create(sUrl))
                    .timeout(Duration.ofSeconds(20)).build(), HttpResponse.BodyHandlers.ofByteArray());
            final BufferedImage image = response.statusCode() != 200 ? null
                    : ImageIO.read(new ByteArrayInputStream(response.body()));
            if (image == null) {
                log.warn("tile not loaded: " + sUrl + " (HTTP " + response.statusCode() + ")");
                return null;
            }
            final File file = cacheFile(id);
            file.getParentFile().mkdirs();
            final Path tmp = Files.createTempFile(file.getParentFile().toPath(), "tile", ".tmp");
            Files.write(tmp, response.body());
            Files.move(tmp, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return image;
        } catch (final IOException | InterruptedException e) {
            log.warn("tile not loaded: " + sUrl + ": " + e);
            return null;
        }
    }

    /** Deletes everything in the cache folder. */
    public void clearTileCache() {
        if (mCacheDir.isDirectory()) {
            try (Stream<Path> paths = Files.walk(mCacheDir.toPath())) {
                paths.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(mCacheDir.toPath()))
                        .forEach(p -> p.toFile().delete());
            } catch (final IOException e) {
                log.warn("tile cache not cleared: " + mCacheDir, e);
            }
        }
    }
}
