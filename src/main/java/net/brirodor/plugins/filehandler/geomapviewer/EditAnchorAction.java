/*
 * Lets the user type new anchor coordinates. A GeoLocationPanel is prefilled from mSettings and
 * shown in a GenericPanelDialog, and its values are written back only if the dialog reports itself
 * valid afterwards.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import net.brirodor.gui.widget.GenericPanelDialog;
import net.brirodor.gui.widget.ModalDialog;
import net.brirodor.modules.geomap.geodata.GeoLocationPanel;

class EditAnchorAction extends MapAction {
	private static final long serialVersionUID = 4533794025005411964L;

	final GeoMapViewer viewer;

	EditAnchorAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
		}

	@Override
	protected void run() {
		if (viewer.mMap.getTileProvider() != null) {
			GeoLocationPanel locPanel = new GeoLocationPanel();
			locPanel.setLongitude(viewer.mSettings.getAnchorLongitude());
			locPanel.setLatitude(viewer.mSettings.getAnchorLatitude());
			GenericPanelDialog dlg = new GenericPanelDialog(ModalDialog.getParentFrameOf(viewer), getResourceString("title"), locPanel);
			dlg.setVisible(true);
			// The result is read as soon as setVisible returns; on success the viewer is flagged
			// modified and the map is repainted.
			if (dlg.isValid()) {
				viewer.mSettings.setAnchorLongitude(locPanel.getLongitude());
				viewer.mSettings.setAnchorLatitude(locPanel.getLatitude());
				viewer.setModified(true);
				viewer.mMap.repaint();
				}
		}
	}
}
