package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

/**
 * Gives the launcher config of a licence entry's product.
 */
public interface LauncherConfigStorage {

	/**
	 * @param autoCreate a config is made for the entry's product when there is none
	 */
	ProtectionLauncherConfig getLauncherConfig(LicenseStorage.LicenseEntry entry, boolean autoCreate);

	/**
	 * Listeners hear of configs added and removed and of loading and saving.
	 */
	void addLauncherConfigStorageListener(LauncherConfigStorageListener l);

	void removeLauncherConfigStorageListener(LauncherConfigStorageListener l);
}
