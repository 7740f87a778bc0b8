package net.brirodor.plugins.filehandler.geomapviewer;

class SwitchSetupAction extends MapAction {
	private static final long serialVersionUID = -1738225130164432209L;
	final GeoMapViewer viewer;

	SwitchSetupAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		// The field is set before the superclass constructor runs, so anything that constructor
		// triggers already sees the viewer.
		super(name, enabled);
	}

	/**
	 * Lets the viewer offer the file's setups; the viewer owns the settings and the map.
	 */
	@Override
	protected void run() throws Exception {
		viewer.chooseSetup();
	}
}
