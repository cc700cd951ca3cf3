package com.jp.protection.pub.pro.ls;

import java.util.EventListener;

/**
 * Hears of the entries of a licence storage and of its loading and saving.
 */
public interface LicenseStorageListener extends EventListener {

	void licenseEntryAdded(LicenseStorage storage, LicenseStorage.LicenseEntry entry);

	void licenseEntryUpdated(LicenseStorage storage, LicenseStorage.LicenseEntry entry);

	void licenseEntryRemoved(LicenseStorage storage, LicenseStorage.LicenseEntry entry);

	/**
	 * Loading and saving are each announced before and after.
	 */
	void beforeLicenseStorageLoad(LicenseStorage storage);

	void licenseStorageLoaded(LicenseStorage storage, boolean fullLoad);

	void beforeLicenseStorageSave(LicenseStorage storage);

	void licenseStorageSaved(LicenseStorage storage, boolean saved);
}
