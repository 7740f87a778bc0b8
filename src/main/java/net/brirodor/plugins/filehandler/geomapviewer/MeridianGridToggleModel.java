/*
 * Button model whose selected state is read live from the map's meridian-grid flag instead of the
 * stored selection, so the button follows the map whatever changed it.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import javax.swing.JToggleButton;

class MeridianGridToggleModel extends JToggleButton.ToggleButtonModel {
	private static final long serialVersionUID = 6445276159924860398L;

	final GeoMapViewer viewer;

	MeridianGridToggleModel(GeoMapViewer viewer) {
		this.viewer = viewer;
		super();
		}

	@Override
	public boolean isSelected() {
		return viewer.mMap.isDrawMeridianGrid();
		}
}
