/*
 * Centers the map on the anchor stored in mSettings, turning its longitude and latitude into a map
 * position with computePosition.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

// "Go To Anchor" Action:
//	---------------------

class GoToAnchorAction extends MapAction {
	private static final long serialVersionUID = 4340845577149496594L;
	final GeoMapViewer viewer;
	
	GoToAnchorAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
		}

	@Override
	protected void run() {
		// Without a tile provider nothing moves; unlike the click-based actions, no popup position
		// is needed.
		if (viewer.mMap.getTileProvider() != null)
			viewer.mMap.setCenterPosition(viewer.mMap.computePosition(viewer.mSettings.getAnchorLongitude(), viewer.mSettings.getAnchorLatitude()));
	}
}
