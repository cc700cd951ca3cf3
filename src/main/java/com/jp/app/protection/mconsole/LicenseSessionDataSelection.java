package com.jp.app.protection.mconsole;

import java.util.Collection;

/**
 * The license sessions selected in a session pane.
 */
class LicenseSessionDataSelection implements DataSelection {
	private final LicenseSessionViewPane pane;

	LicenseSessionDataSelection(LicenseSessionViewPane _pane) {
		pane = _pane;
	}

	/**
	 * Reads the pane's selection at call time, not when this object was made.
	 */
	public Collection getSelectedObjects() {
		return pane.getSelectedLicenseSessions();
	}
}
