/*
 * Holds the three entity lists behind user management and keeps fCurrentIdentity equal to the
 * largest identity found in any of them. Each update method applies an EntityTransaction to its
 * own list and then rescans all three lists. This keeps the identity right after removals as well
 * as additions. The getters hand out the lists themselves, not copies.
 */
package com.jp.protection.priv.pro.lserver.mx;

import dev.entities.Entity;
import dev.entities.EntityTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the license users, user groups and license grants, and the current identity:
 * the highest identity among them, after which new ones are numbered.
 */
public class LicenseUserSupport {
  public List getUsers() {
    return fUsers;
  }

  public List getUserGroups() {
    return fUserGroups;
  }

  public List getLicenseGrants() {
    return fLicenseGrants;
  }

  public int getCurrentIdentity() {
    return fCurrentIdentity;
  }

  public void updateUsers(EntityTransaction t) {
    t.apply(fUsers);
    calculateCurrentIdentity();
  }

  public void updateUserGroups(EntityTransaction t) {
    t.apply(fUserGroups);
    calculateCurrentIdentity();
  }

  public void updateLicenseGrants(EntityTransaction t) {
    t.apply(fLicenseGrants);
    calculateCurrentIdentity();
  }

  /**
   * Starts from 0, so with all lists empty the identity is 0; identities 3, 7 and 5 across the
   * lists give 7.
   */
  protected void calculateCurrentIdentity() {
    fCurrentIdentity = 0;
    List[] lists = {fUsers, fUserGroups, fLicenseGrants};
    for (int i = 0; i < lists.length; i++) {
      for (int j = 0; j < lists[i].size(); j++) {
        // Every element must be an Entity whose identity is an Integer; anything else fails the
        // cast with ClassCastException.
        int id = ((Integer)((Entity)lists[i].get(j)).getIdentity()).intValue();
        if (id > fCurrentIdentity)
          fCurrentIdentity = id;
      }
    }
  }

  protected List fUsers = new ArrayList();
  protected List fUserGroups = new ArrayList();
  protected List fLicenseGrants = new ArrayList();
  protected int fCurrentIdentity;
}
