/*
 * Management interface over the licence storage: getting the storage itself, and creating,
 * finding, adding and removing its entries. Entries can be found by name, by position, from a
 * start name, or by a field search. The interface also reads an entry's name and licence bytes.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.pub.pro.ls.LicenseStorage;

import java.util.Collection;

/**
 * Management of the licence storage.
 */
public interface LicenseStorageMgrMBean {

  LicenseStorage getLicenseStorage();

  LicenseStorage.LicenseEntry createLicenseEntry();

  LicenseStorage.LicenseEntry getLicenseEntry(String name);

  LicenseStorage.LicenseEntry getLicenseEntry(int pos);

  Collection getLicenseEntries(String startName, boolean includePrefix);

  Collection getLicenseEntries(String searchValue, String fieldName, int matchPolicy, int rangePolicy, int maxResults);

  String getName(LicenseStorage.LicenseEntry entry);

  byte[] getLicenseBytes(LicenseStorage.LicenseEntry entry);

  void addLicenseEntry(LicenseStorage.LicenseEntry le, String key, byte[] licenseBytes);

  void removeLicenseEntry(LicenseStorage.LicenseEntry le);
}
