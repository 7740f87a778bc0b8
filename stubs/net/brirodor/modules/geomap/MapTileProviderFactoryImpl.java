// Stand-in for the map module's provider factory: makes the tile provider of the active setup.
package net.brirodor.modules.geomap;

import java.io.IOException;

/**
 * Makes tile providers from settings.
 */
public class MapTileProviderFactoryImpl {

    /** The provider of the active setup of settings; fails when that setup has no tile URL. */
    public MapTileProvider createProvider(final MapTileProviderSettings settings) throws IOException {
        return new MapTileProvider(settings);
    }
}
