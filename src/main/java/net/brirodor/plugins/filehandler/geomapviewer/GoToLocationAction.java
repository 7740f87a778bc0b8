/*
 * Lets the user enter coordinates to center the map on, starting from the point where the popup
 * was opened. The clicked position is converted to longitude and latitude and shown for editing in
 * a GeoLocationPanel inside a GenericPanelDialog; the edited values go to computePosition and
 * setCenterPosition.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.geom.Point2D;

import net.brirodor.gui.widget.GenericPanelDialog;
import net.brirodor.gui.widget.ModalDialog;
import net.brirodor.modules.geomap.geodata.GeoLocationPanel;

class GoToLocationAction extends MapAction {
	private static final long serialVersionUID = -8263616022653248413L;
	final GeoMapViewer viewer;
	
	GoToLocationAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
		}

	@Override
	protected void run() throws Exception {
		if ((viewer.mMap.getTileProvider() != null) && (viewer.mPopupMenuClickedCursorPos != null)) {
			Point2D.Double lonlat = viewer.mMap.getLongitudeLatitude(viewer.mPopupMenuClickedCursorPos);
			GeoLocationPanel locPanel = new GeoLocationPanel();
			locPanel.setLongitude(lonlat.x);
			locPanel.setLatitude(lonlat.y);
			GenericPanelDialog dlg = new GenericPanelDialog(ModalDialog.getParentFrameOf(viewer), getResourceString("title"), locPanel);
			dlg.setVisible(true);
			// A dialog that is not valid when setVisible returns leaves the map where it was.
			if (dlg.isValid())
				viewer.mMap.setCenterPosition(viewer.mMap.computePosition(locPanel.getLongitude(), locPanel.getLatitude()));
			}
	}

}
