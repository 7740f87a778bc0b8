/*
 * Zooms the map in or out about the middle of its current component area; zoomIn fixes the
 * direction for each instance.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.Point;

class ZoomAtCenterAction extends MapAction {
	private static final long serialVersionUID = 1454275916355225693L;
	final boolean zoomIn;
	final GeoMapViewer viewer;
	
	ZoomAtCenterAction(GeoMapViewer viewer, String name, boolean enabled, boolean zoomIn) {
		this.viewer = viewer;
		this.zoomIn = zoomIn;
		super(name, enabled);
		}

	@Override
	protected void run() throws Exception {
		// Integer halves: an 801 by 600 map zooms about pixel (400, 300).
		Point location = new Point(viewer.mMap.getWidth() / 2, viewer.mMap.getHeight() / 2);
		if (zoomIn)
			viewer.mMap.zoomIn(location);
		else
			viewer.mMap.zoomOut(location);
	}

}
