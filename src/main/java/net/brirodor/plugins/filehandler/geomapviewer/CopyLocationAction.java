/*
 * Copies the clicked map location to the system clipboard as text. The popup's recorded screen
 * position becomes longitude and latitude, GeoLocation formats it with formatQRCodeString, and
 * ClipboardTool puts the string on the viewer toolkit's clipboard.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.geom.Point2D;

import net.brirodor.gui.widget.ClipboardTool;
import net.brirodor.modules.geomap.geodata.GeoLocation;

class CopyLocationAction extends MapAction {
	private static final long serialVersionUID = 1585761879823853361L;
	final GeoMapViewer viewer;
	
	CopyLocationAction(GeoMapViewer viewer, String name, boolean enabled) {
		this.viewer = viewer;
		super(name, enabled);
		}

	@Override
	protected void run() throws Exception {
		// Nothing is copied when no tile provider is set or no popup position was recorded.
		if ((viewer.mMap.getTileProvider() != null) && (viewer.mPopupMenuClickedCursorPos != null)) {
			Point2D.Double lonlat = viewer.mMap.getLongitudeLatitude(viewer.mPopupMenuClickedCursorPos);
			GeoLocation location = new GeoLocation(lonlat.x, lonlat.y);
			final int DD_ACCURACY = 16;
			String qrString = location.formatQRCodeString(DD_ACCURACY);
			ClipboardTool.copyToClipboard(viewer.getToolkit().getSystemClipboard(), qrString);
			}
	}

}
