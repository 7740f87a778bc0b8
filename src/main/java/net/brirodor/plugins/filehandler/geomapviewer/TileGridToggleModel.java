/*
 * Button model that reports itself selected exactly when the map draws its tile grid, ignoring the
 * selection state stored by the base model.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import javax.swing.JToggleButton;

class TileGridToggleModel extends JToggleButton.ToggleButtonModel {
	private static final long serialVersionUID = -5004229767720051295L;

	final GeoMapViewer viewer;
	
	TileGridToggleModel(GeoMapViewer viewer) {
		this.viewer = viewer;
		super();
	}

	@Override
	public boolean isSelected() {
		return viewer.mMap.isDrawTileGrid();
	}
}
