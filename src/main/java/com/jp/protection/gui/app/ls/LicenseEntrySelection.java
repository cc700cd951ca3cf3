package com.jp.protection.gui.app.ls;

import java.util.Collection;

/**
 * The license entries selected in a storage pane, as put on the event bus.
 */
public interface LicenseEntrySelection {
	/**
	 * The selected entries, as a raw collection with no declared element type.
	 */
	public Collection getSelectedLicenseEntries();
}
