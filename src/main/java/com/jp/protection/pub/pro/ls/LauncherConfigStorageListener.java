/*
 * Listener told when a launcher config storage adds or removes a config, and when the storage is
 * loaded or saved.
 */
package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.EventListener;

public interface LauncherConfigStorageListener extends EventListener {

	void launcherConfigAdded(LauncherConfigStorage storage, ProtectionLauncherConfig launcherConfig);

	void launcherConfigRemoved(LauncherConfigStorage storage, ProtectionLauncherConfig launcherConfig);

	void launcherConfigStorageLoaded(LauncherConfigStorage storage);

	void launcherConfigStorageSaved(LauncherConfigStorage storage);
}
