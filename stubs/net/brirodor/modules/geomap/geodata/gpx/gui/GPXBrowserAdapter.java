// Stand-in for the GPX module's browser listener.
package net.brirodor.modules.geomap.geodata.gpx.gui;

/**
 * Receives the GPX browser's notifications; every method does nothing until overridden.
 */
public class GPXBrowserAdapter {

    public void notifyFileLoaded(final GPXBrowserEvent event) {
    }

    public void notifyFileClosed(final GPXBrowserEvent event) {
    }

    public void notifyItemSelected(final GPXBrowserDataEvent event) {
    }

    public void notifyDataModified(final GPXBrowserDataEvent event) {
    }
}
