/*
 * Flips the map's scale-info flag; a resulting "scaleInfoVisible" event is stored in both settings
 * objects by MapPropertyChangeListener.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

class ToggleScaleInfoAction extends MapAction {
	private static final long serialVersionUID = 2331678729817074990L;
	final GeoMapViewer viewer;
	
	ToggleScaleInfoAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
		}

	@Override
	protected void run() {
		viewer.mMap.setDrawScaleInfo(! viewer.mMap.isDrawScaleInfo());
		}
}
