/*
 * Exposes a storage view pane's selected licence entries through LicenseEntrySelection, asking the
 * pane again on every call rather than keeping a copy.
 */
package com.jp.protection.gui.app.ls;

import java.util.Collection;

class LicenseEntrySelectionHandler implements LicenseEntrySelection {
	private final LicenseStorageViewPane pane;

	LicenseEntrySelectionHandler(LicenseStorageViewPane _pane) {
		pane = _pane;
	}

	public Collection getSelectedLicenseEntries() {
		return pane.getSelectedLicenseEntries();
	}
}
