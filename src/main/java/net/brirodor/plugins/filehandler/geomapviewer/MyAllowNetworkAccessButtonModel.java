/*
 * Toggle model whose selected state is read live from the viewer's map, and is selected exactly
 * when network access is disallowed.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import javax.swing.JToggleButton;

class MyAllowNetworkAccessButtonModel
extends JToggleButton.ToggleButtonModel {

    private static final long serialVersionUID = 5359931190044551009L;

    final GeoMapViewer viewer;

    MyAllowNetworkAccessButtonModel(GeoMapViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public boolean isSelected() {
        return !viewer.mMap.isAllowNetworkAccess();
    }

}
