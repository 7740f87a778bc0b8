/*
 * Makes the point where the popup was opened the new anchor. Its longitude and latitude go
 * straight into mSettings with no dialog, and then the viewer is flagged modified and the map is
 * repainted.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.geom.Point2D;

class SetAnchorAction extends MapAction {
	private static final long serialVersionUID = -3999829777458297118L;
	final GeoMapViewer viewer;
	
	SetAnchorAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
		}

	@Override
	protected void run() {
		if ((viewer.mMap.getTileProvider() != null) && (viewer.mPopupMenuClickedCursorPos != null)) {
			Point2D.Double lonlat = viewer.mMap.getLongitudeLatitude(viewer.mPopupMenuClickedCursorPos);
			viewer.mSettings.setAnchorLongitude(lonlat.x);
			viewer.mSettings.setAnchorLatitude(lonlat.y);
			viewer.setModified(true);
			viewer.mMap.repaint();
			}
	}
}
