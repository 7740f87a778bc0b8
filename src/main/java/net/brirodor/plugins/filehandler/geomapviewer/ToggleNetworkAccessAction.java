/*
 * Flips whether the map may use the network. If the map reports "allowNetworkAccess",
 * MapPropertyChangeListener saves it in mSettings and refreshes buttons.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

class ToggleNetworkAccessAction extends MapAction {
	private static final long serialVersionUID = -3232120180806057163L;
	final GeoMapViewer viewer;
	
	ToggleNetworkAccessAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
		}

	@Override
	protected void run() {
		viewer.mMap.setAllowNetworkAccess(! viewer.mMap.isAllowNetworkAccess());
	}

}
