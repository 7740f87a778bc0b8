/*
 * Toggle model whose selected state is read live from the viewer's map, mirroring whether scale
 * info is drawn instead of storing a flag.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import javax.swing.JToggleButton;

class MyDrawScaleInfoButtonModel
extends JToggleButton.ToggleButtonModel {

    private static final long serialVersionUID = 8188093326677450717L;

    final GeoMapViewer viewer;

    MyDrawScaleInfoButtonModel(GeoMapViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public boolean isSelected() {
        return viewer.mMap.isDrawScaleInfo();
    }

}
