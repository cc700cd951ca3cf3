/*
 * Management interface for license users, user groups and license grants; each collection is read
 * whole and changed by applying an entity transaction to it.
 */
package com.jp.protection.priv.pro.lserver.mx;

import dev.entities.EntityTransaction;

import java.util.Collection;

public interface LicenseUserMgrMBean {
  public Collection getUsers();

  public Collection getUserGroups();

  public Collection getLicenseGrants();

  public void updateUsers(EntityTransaction t);

  public void updateUserGroups(EntityTransaction t);

  public void updateLicenseGrants(EntityTransaction t);
}
