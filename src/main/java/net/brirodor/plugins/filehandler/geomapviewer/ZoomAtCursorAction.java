/*
 * Zooms in or out, as fixed by zoomIn, about the position MapPopupTrigger recorded when the popup
 * opened. The zoom therefore centers on the clicked point rather than the current cursor.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

class ZoomAtCursorAction extends MapAction {
	private static final long serialVersionUID = 414741680879176726L;
	final boolean zoomIn;
	final GeoMapViewer viewer;
	
	ZoomAtCursorAction(GeoMapViewer viewer, String name, boolean enabled, boolean zoomIn) {
		this.viewer = viewer;
		this.zoomIn = zoomIn;
		super(name, enabled);
		}

	@Override
	protected void run() {
		if (zoomIn)
			viewer.mMap.zoomIn(viewer.mPopupMenuClickedCursorPos);
		else
			viewer.mMap.zoomOut(viewer.mPopupMenuClickedCursorPos);
	}

}
