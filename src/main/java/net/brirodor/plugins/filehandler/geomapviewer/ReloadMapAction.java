/*
 * Delegates to viewer.reloadMap(); any exception it throws propagates out of run(), which declares
 * throws Exception.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

class ReloadMapAction extends MapAction {
	private static final long serialVersionUID = 2376338551073667689L;
	final GeoMapViewer viewer;
	
	ReloadMapAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
	}

	@Override
	protected void run() throws Exception {
		viewer.reloadMap();
	}

}
