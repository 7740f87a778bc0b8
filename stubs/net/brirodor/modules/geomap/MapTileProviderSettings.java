// Stand-in for the map module's settings document: a properties file with named tile setups.
package net.brirodor.modules.geomap;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import net.brirodor.util.StringList;

/**
 * The map settings as a Properties document. View settings live under "map.&lt;name&gt;", the
 * setups under "setup.&lt;setup&gt;.&lt;key&gt;" (tileUrl, cacheDir, minZoom, maxZoom, maxScale,
 * maxTileAgeDays); "map.setups" lists the setup names, "map.setup" names the active one. Relative
 * paths are taken from the folder of the file.
 */
public class MapTileProviderSettings {

    /** The view settings with their defaults; the key is "map." + name. */
    private enum K {
        setups(""), dataDirectory("."), zoom("10"), scale("1"), centerLongitude("0"),
        centerLatitude("0"), anchorLongitude("0"), anchorLatitude("0"), allowNetworkAccess("true"),
        displayOutdatedCachedTiles("true"), drawScaleInfo("true"), scaleInfoBackground("#C0FFFFFF"),
        scaleInfoFontColor("#000000"), scaleInfoFontName("SansSerif"), drawMeridianGrid("false"),
        meridianGridColor("#0000C0"), meridianGridFontColor("#0000C0"),
        meridianGridFontName("SansSerif"), meridianGridFontShadow("#FFFFFF"),
        drawTileGrid("false"), tileGridColor("#C00000"), tileGridFontColor("#C00000"),
        tileGridFontName("Monospaced"), tileGridFontShadow("#FFFFFF"), drawTileCache("false"),
        tileCacheZoom("12"), tileCacheUnavailableColor("#FF0000"),
        tileCacheOutdatedColor("#FFC000"), tileCacheUpToDateColor("#00C000");

        final String msDefault;

        K(final String sDefault) {
            msDefault = sDefault;
        }
    }

    private final Properties mProperties = new Properties();
    private File mFile;

    public void setFile(final File file) {
        mFile = file;
    }

    /** Clears the document, then reads it from in. */
    public void load(final InputStream in) throws IOException {
        mProperties.clear();
        mProperties.load(in);
    }

    public void save(final OutputStream out) throws IOException {
        mProperties.store(out, "map settings");
    }

    public Properties getProperties() {
        return mProperties;
    }

    /** The setup names listed under "map.setups" (comma separated), in that order. */
    public StringList getSetupNames() {
        final StringList names = new StringList();
        for (final String s : s(K.setups).split(",")) {
            if (!s.isBlank()) {
                names.add(s.trim());
            }
        }
        return names;
    }

    /** The active setup: "map.setup", else the first setup, else null. */
    public String getActiveSetup() {
        final String s = mProperties.getProperty("map.setup");
        final StringList names = getSetupNames();
        return s != null ? s.trim() : names.isEmpty() ? null : names.get(0);
    }

    public void setActiveSetup(final String sName) {
        mProperties.setProperty("map.setup", sName);
    }

    /** A copy of these settings (same file) with the setup sName active. */
    public MapTileProviderSettings extractSetupSettings(final String sName) {
        final MapTileProviderSettings copy = new MapTileProviderSettings();
        copy.mFile = mFile;
        copy.mProperties.putAll(mProperties);
        copy.setActiveSetup(sName);
        return copy;
    }

    /** Value of sKey in the active setup, sDefault when missing or blank. */
    String getSetupValue(final String sKey, final String sDefault) {
        final String s = mProperties.getProperty("setup." + getActiveSetup() + "." + sKey);
        return s == null || s.isBlank() ? sDefault : s.trim();
    }

    /** sPath, taken from the folder of the file when relative. */
    File resolve(final String sPath) {
        final File file = new File(sPath);
        return file.isAbsolute() || mFile == null ? file
                : new File(mFile.getAbsoluteFile().getParentFile(), sPath);
    }

    private String s(final K k) {
        return mProperties.getProperty("map." + k, k.msDefault).trim();
    }

    private int i(final K k) {
        return Integer.parseInt(s(k));
    }

    private double d(final K k) {
        return Double.parseDouble(s(k));
    }

    private boolean b(final K k) {
        return Boolean.parseBoolean(s(k));
    }

    /** A color from #RRGGBB or #AARRGGBB. */
    private Color c(final K k) {
        final String s = s(k);
        return new Color((int) Long.parseLong(s.substring(1), 16), s.length() > 7);
    }

    private void put(final K k, final Object value) {
        mProperties.setProperty("map." + k, !(value instanceof Color c) ? String.valueOf(value)
                : c.getAlpha() == 255 ? String.format("#%06X", c.getRGB() & 0xFFFFFF)
                        : String.format("#%08X", c.getRGB()));
    }

    public File getDataDirectoryFile() { return resolve(s(K.dataDirectory)); }
    public int getZoom() { return i(K.zoom); }
    public void setZoom(int n) { put(K.zoom, n); }
    public int getScale() { return i(K.scale); }
    public void setScale(int n) { put(K.scale, n); }
    public double getCenterLongitude() { return d(K.centerLongitude); }
    public void setCenterLongitude(double d) { put(K.centerLongitude, d); }
    public double getCenterLatitude() { return d(K.centerLatitude); }
    public void setCenterLatitude(double d) { put(K.centerLatitude, d); }
    public double getAnchorLongitude() { return d(K.anchorLongitude); }
    public void setAnchorLongitude(double d) { put(K.anchorLongitude, d); }
    public double getAnchorLatitude() { return d(K.anchorLatitude); }
    public void setAnchorLatitude(double d) { put(K.anchorLatitude, d); }
    public boolean isAllowNetworkAccess() { return b(K.allowNetworkAccess); }
    public void setAllowNetworkAccess(boolean b) { put(K.allowNetworkAccess, b); }
    public boolean isDisplayOutdatedCachedTiles() { return b(K.displayOutdatedCachedTiles); }
    public void setDisplayOutdatedCachedTiles(boolean b) { put(K.displayOutdatedCachedTiles, b); }
    public boolean isDrawScaleInfo() { return b(K.drawScaleInfo); }
    public void setDrawScaleInfo(boolean b) { put(K.drawScaleInfo, b); }
    public Color getScaleInfoBackground() { return c(K.scaleInfoBackground); }
    public void setScaleInfoBackground(Color c) { put(K.scaleInfoBackground, c); }
    public Color getScaleInfoFontColor() { return c(K.scaleInfoFontColor); }
    public void setScaleInfoFontColor(Color c) { put(K.scaleInfoFontColor, c); }
    public String getScaleInfoFontName() { return s(K.scaleInfoFontName); }
    public boolean isDrawMeridianGrid() { return b(K.drawMeridianGrid); }
    public void setDrawMeridianGrid(boolean b) { put(K.drawMeridianGrid, b); }
    public Color getMeridianGridColor() { return c(K.meridianGridColor); }
    public void setMeridianGridColor(Color c) { put(K.meridianGridColor, c); }
    public Color getMeridianGridFontColor() { return c(K.meridianGridFontColor); }
    public void setMeridianGridFontColor(Color c) { put(K.meridianGridFontColor, c); }
    public String getMeridianGridFontName() { return s(K.meridianGridFontName); }
    public Color getMeridianGridFontShadow() { return c(K.meridianGridFontShadow); }
    public void setMeridianGridFontShadow(Color c) { put(K.meridianGridFontShadow, c); }
    public boolean isDrawTileGrid() { return b(K.drawTileGrid); }
    public void setDrawTileGrid(boolean b) { put(K.drawTileGrid, b); }
    public Color getTileGridColor() { return c(K.tileGridColor); }
    public void setTileGridColor(Color c) { put(K.tileGridColor, c); }
    public Color getTileGridFontColor() { return c(K.tileGridFontColor); }
    public void setTileGridFontColor(Color c) { put(K.tileGridFontColor, c); }
    public String getTileGridFontName() { return s(K.tileGridFontName); }
    public Color getTileGridFontShadow() { return c(K.tileGridFontShadow); }
    public void setTileGridFontShadow(Color c) { put(K.tileGridFontShadow, c); }
    public boolean isDrawTileCache() { return b(K.drawTileCache); }
    public void setDrawTileCache(boolean b) { put(K.drawTileCache, b); }
    public int getTileCacheZoom() { return i(K.tileCacheZoom); }
    public void setTileCacheZoom(int n) { put(K.tileCacheZoom, n); }
    public Color getTileCacheUnavailableColor() { return c(K.tileCacheUnavailableColor); }
    public void setTileCacheUnavailableColor(Color c) { put(K.tileCacheUnavailableColor, c); }
    public Color getTileCacheOutdatedColor() { return c(K.tileCacheOutdatedColor); }
    public void setTileCacheOutdatedColor(Color c) { put(K.tileCacheOutdatedColor, c); }
    public Color getTileCacheUpToDateColor() { return c(K.tileCacheUpToDateColor); }
    public void setTileCacheUpToDateColor(Color c) { put(K.tileCacheUpToDateColor, c); }
}
