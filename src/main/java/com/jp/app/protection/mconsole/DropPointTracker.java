/*
 * While a drag is over a component, keeps the license storage screen's fDropPoint equal to the
 * current drop point, and resets it to null once the drop finishes.
 */
package com.jp.app.protection.mconsole;

import java.awt.Point;

import javax.swing.JComponent;

class DropPointTracker extends dev.gui.DropTracker {
	private final LicenseStorageScreen screen;

	DropPointTracker(LicenseStorageScreen _screen) {
		screen = _screen;
	}

	@Override
	protected void dropPointChanged(JComponent comp, Point p) {
		screen.fDropPoint = p;
	}

	@Override
	protected void dropFinished(JComponent comp) {
		super.dropFinished(comp);
		screen.fDropPoint = null;
	}

}
