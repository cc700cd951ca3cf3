package com.jp.app.protection.mconsole;

/**
 * Reloads the license sessions of a pane when run (on the event dispatch thread).
 */
class LicenseSessionsLoader implements Runnable {
	private final LicenseSessionViewPane pane;

	LicenseSessionsLoader(LicenseSessionViewPane _pane) {
		pane = _pane;
	}

	/**
	 * A full reload of the pane's list, not an update of single rows.
	 */
	public void run() {
		pane.reloadLicenseSessions();
	}
}
