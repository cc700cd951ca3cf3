/*
 * Connects a management client to the launcher configurations kept by the license manager's
 * launcher config handler: saving one, finding the one for a license entry, building a key string
 * from its product info, and listing product names. Each call fetches the handler from the license
 * manager again; the class keeps no state besides that manager.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LicenseManager;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class LauncherStorageMgr implements LauncherStorageMgrMBean {

  public LauncherStorageMgr(LicenseManager lm) {
    fLicensingServer = lm;
  }

  public void addLauncher(ProtectionLauncherConfig cfg) throws IOException {
    fLicensingServer.getLauncherConfigHandler().saveLauncherConfig(cfg);
  }

  public ProtectionLauncherConfig getLauncher(LicenseStorage.LicenseEntry le, boolean autoCreate) {
    return fLicensingServer.getLauncherConfigHandler().findLauncherConfig(le, autoCreate);
  }

  public String getLauncherKey(LicenseStorage.LicenseEntry le, boolean autoCreate) {
    ProtectionLauncherConfig plc = getLauncher(le, autoCreate);
    String result = null;
    if (plc != null) {
      ProductInfo pi = plc.getProductInfo();
      // Joins ID, edition, major and minor version with hyphens, so ID 7, edition 2 and version
      // 3.1 give "7-2-3-1"; when no config is found, null is returned.
      result = pi.getID() + "-" + pi.getEdition() + "-" + pi.getMajorVersion() + "-" + pi.getMinorVersion();
    }
    return result;
  }

  public String[] getLauncherNames() {
    boolean testMode = LicenseSessionData.testMode;
    int i = 0;
    Collection launchers = fLicensingServer.getLauncherConfigHandler().getLauncherConfigs();
    String result[] = new String[launchers.size()];
    for (Iterator it = launchers.iterator(); it.hasNext();) {
      ProtectionLauncherConfig plc = (ProtectionLauncherConfig)it.next();
      result[i++] = plc.getProductInfo().getName();
      // When the shared LicenseSessionData.testMode flag is set, the loop stops after the first
      // name and the remaining array slots stay null.
      if (testMode)
        break;
    }
    return result;
  }

  protected LicenseManager fLicensingServer;

}
