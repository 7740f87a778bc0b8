/*
 * Builds a fresh context menu each time a popup is triggered, after first saving the map cursor
 * position in viewer.mPopupMenuClickedCursorPos. Actions chosen from the menu read that field, so
 * they act on the spot where the menu was opened rather than where the mouse is later.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import net.brirodor.gui.util.MousePopupTrigger;

class MapPopupTrigger extends MousePopupTrigger {

	final GeoMapViewer viewer;

	MapPopupTrigger(GeoMapViewer viewer, Component parent) {
		this.viewer = viewer;
		super(parent);
		}

	@Override
	protected JPopupMenu handlePopup(MouseEvent e) {
		// Must happen before the menu is returned and shown, because the chosen action reads this
		// field.
		viewer.mPopupMenuClickedCursorPos = viewer.mMap.getCursorPosition();
		
		JPopupMenu popupMenu = new JPopupMenu();
		// Add "location" group.
		popupMenu.add(viewer.mAddLocationAction);
		popupMenu.add(viewer.mGoToLocationAction);
		popupMenu.add(viewer.mFindLocationAction);
		popupMenu.add(viewer.mCopyLocationAction);
		popupMenu.addSeparator();
		// Add "anchor" group.
		popupMenu.add(viewer.mSetAnchorLocationAction);
		popupMenu.add(viewer.mGoToAnchorLocationAction);
		popupMenu.add(viewer.mEditAnchorLocationAction);
		
		popupMenu.addSeparator();

		popupMenu.add(viewer.mClickZoomInAction);
		popupMenu.add(viewer.mClickZoomOutAction);
		
		return popupMenu;
		}
}
