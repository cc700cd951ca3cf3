/*
 * Gives a management client access to the license storage held by the license manager's storage
 * manager: creating, finding, listing and naming entries, reading their bytes, and adding or
 * removing entries. Each call fetches the storage again, and the add and remove calls save the
 * whole storage right after the change.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LicenseManager;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import java.util.Collection;

public class LicenseStorageMgr implements LicenseStorageMgrMBean {

  public LicenseStorageMgr(LicenseManager lm) {
    fLicensingServer = lm;
  }

  public LicenseStorage getLicenseStorage() {
    return fLicensingServer.getLicenseStorageManager().getStorage();
  }

  public LicenseStorage.LicenseEntry createLicenseEntry() {
    return getLicenseStorage().createLicenseEntry();
  }

  public LicenseStorage.LicenseEntry getLicenseEntry(String name) {
    return getLicenseStorage().getLicenseEntry(name);
  }

  public LicenseStorage.LicenseEntry getLicenseEntry(int pos) {
    return getLicenseStorage().getLicenseEntry(pos);
  }

  public Collection getLicenseEntries(String startName, boolean includePrefix) {
    return getLicenseStorage().getLicenseEntries(startName, includePrefix);
  }

  public Collection getLicenseEntries(String searchValue, String fieldName, int matchPolicy, int rangePolicy, int maxResults) {
    return getLicenseStorage().getLicenseEntries(searchValue, fieldName, matchPolicy, rangePolicy, maxResults);
  }

  public String getName(LicenseStorage.LicenseEntry entry) {
    return getLicenseStorage().getName(entry);
  }

  public byte[] getLicenseBytes(LicenseStorage.LicenseEntry entry) {
    byte[] result = null;
    // Reads the bytes from the entry stored under this entry's name, not from the object passed
    // in, and returns null when there is no name or no stored entry.
    String name = getName(entry);
    if (name != null) {
      LicenseStorage.LicenseEntry storedEntry = getLicenseEntry(name);
      if (storedEntry != null)
        result = storedEntry.getLicenseBytes();
    }
    return result;
  }

  public void addLicenseEntry(LicenseStorage.LicenseEntry le, String key, byte[] licenseBytes) {
    // The bytes are set on the entry before it is added under the key, so the added entry already
    // carries them when the storage is saved.
    le.setLicenseBytes(licenseBytes);
    getLicenseStorage().addLicenseEntry(le, key);
    try {
      fLicensingServer.getLicenseStorageManager().saveStorage();
    } catch (Exception e) {
      // A save failure is rethrown unchecked with only the original message; the in-memory
      // addition stays in place.
      throw new RuntimeException(e.getMessage());
    }
  }

  public void removeLicenseEntry(LicenseStorage.LicenseEntry le) {
    getLicenseStorage().removeLicenseEntry(le);
    try {
      fLicensingServer.getLicenseStorageManager().saveStorage();
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  protected LicenseManager fLicensingServer;

}
