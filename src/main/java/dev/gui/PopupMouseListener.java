package dev.gui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Installs itself on a component and shows a popup menu there on the platform's popup trigger.
 */
public class PopupMouseListener extends MouseAdapter {
	protected JPopupMenu fPopupMenu;

	public PopupMouseListener(Component component, JPopupMenu popupMenu) {
		fPopupMenu = popupMenu;
		component.addMouseListener(this);
	}

	/**
	 * Checked on both press and release because platforms differ in which one is the popup
	 * trigger.
	 */
	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	protected void showPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			fPopupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
