/*
 * Management interface for the products' launcher configs: adding a config, finding the config or
 * its key for a licence entry (with or without creating one), and listing the configs' names.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import java.io.IOException;

/**
 * Management of the products' launcher configs.
 */
public interface LauncherStorageMgrMBean {

  void addLauncher(ProtectionLauncherConfig cfg) throws IOException;

  ProtectionLauncherConfig getLauncher(LicenseStorage.LicenseEntry le, boolean autoCreate);

  String getLauncherKey(LicenseStorage.LicenseEntry le, boolean autoCreate);

  String[] getLauncherNames();
}
