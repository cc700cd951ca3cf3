/*
 * Checks that the console support copies users, groups and grants from the user manager it is
 * given. It also checks that each kind of transaction is passed on to that manager, and that the
 * support empties itself and resets its identity when the manager is set to null.
 */
package com.jp.app.protection.mconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.protection.priv.pro.lserver.mx.LicenseGrant;
import com.jp.protection.priv.pro.lserver.mx.LicenseUserMgrMBean;

import dev.entities.Entity;
import dev.entities.EntityTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

public class ManagedLicenseUserSupportTest {
  /**
   * A minimal entity whose identity is an Integer.
   */
  static class Item implements Entity {
    Object id;
    Item(int id) {
      this.id = new Integer(id);
    }
    public Object getIdentity() {
      return id;
    }
    public void setIdentity(Object identity) {
      id = identity;
    }
  }

  /** The user manager the console is handed: records the transactions it receives. */
  static class UserMgr implements LicenseUserMgrMBean {
    /**
     * Identities 1, 4 and 7 across users and groups, and 3 on the grant, so the highest is 7.
     */
    List users = new ArrayList(Arrays.asList(new Item(1), new Item(4)));
    List groups = new ArrayList(Arrays.asList(new Item(7)));
    List grants = new ArrayList(Arrays.asList(new LicenseGrant(3)));
    /**
     * Records the order in which the update calls arrive.
     */
    List received = new ArrayList();

    public Collection getUsers() {
      return users;
    }
    public Collection getUserGroups() {
      return groups;
    }
    public Collection getLicenseGrants() {
      return grants;
    }
    public void updateUsers(EntityTransaction t) {
      received.add("users");
    }
    public void updateUserGroups(EntityTransaction t) {
      received.add("groups");
    }
    public void updateLicenseGrants(EntityTransaction t) {
      received.add("grants");
    }
  }

  @Test
  public void fillsFromUserMgrAndPassesUpdatesOn() {
    UserMgr mgr = new UserMgr();
    ManagedLicenseUserSupport support = new ManagedLicenseUserSupport();
    support.setUserMgr(mgr);
    assertEquals(mgr.users, support.getUsers());
    assertEquals(mgr.groups, support.getUserGroups());
    assertEquals(mgr.grants, support.getLicenseGrants());
    // The current identity starts at 7, the highest identity among the items handed over.
    assertEquals(7, support.getCurrentIdentity());

    EntityTransaction t = new EntityTransaction();
    Item added = new Item(9);
    t.add(added);
    // After the transaction adding item 9, the support's own user list holds it at index 2, after
    // the two copied users, and the current identity moves up to 9.
    support.updateUsers(t);
    assertSame(added, support.getUsers().get(2));
    assertEquals(9, support.getCurrentIdentity());
    support.updateUserGroups(new EntityTransaction());
    support.updateLicenseGrants(new EntityTransaction());
    // Each update reaches the manager once, in call order.
    assertEquals(Arrays.asList(new String[] {"users", "groups", "grants"}), mgr.received);

    // Clearing the manager empties the lists and resets the identity to 0.
    support.setUserMgr(null);
    assertTrue(support.getUsers().isEmpty());
    assertTrue(support.getLicenseGrants().isEmpty());
    assertEquals(0, support.getCurrentIdentity());
  }
}
