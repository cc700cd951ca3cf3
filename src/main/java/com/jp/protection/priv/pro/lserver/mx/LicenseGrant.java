/*
 * A serializable entity that holds an integer identity plus two lists, one of user identities and
 * one of user-group identities. Both lists start empty with each instance, and their getters hand
 * them out directly.
 */
package com.jp.protection.priv.pro.lserver.mx;

import dev.entities.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LicenseGrant implements Serializable, Entity {

  public LicenseGrant(int id) {
    fIdentity = new Integer(id);
  }

  /**
   * Leaves fIdentity null; only the int constructor sets an identity.
   */
  protected LicenseGrant() {
  }

  public List getUserGroupIdentities() {
    return fUserGroupIdentities;
  }

  public List getUserIdentities() {
    return fUserIdentities;
  }

  public Object getIdentity() {
    return fIdentity;
  }
  
  public void setIdentity(Object identity) {
    // The identity cannot change after construction, so any call throws, using the message decoded
    // in the static block.
    throw new IllegalArgumentException(immutableMessage);
  }

  public static final long serialVersionUID = 1L;

  private static final String immutableMessage;

  // decode the stored message text
  static {
    // Each character is XORed with a key that cycles through five values by position (i % 5), and
    // the result is interned.
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 75;
          break;
        case 1:
          key = 49;
          break;
        case 2:
          key = 81;
          break;
        case 3:
          key = 13;
          break;
        default:
          key = 2;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    immutableMessage = new String(chars).intern();
  }
  
  protected List fUserIdentities = new ArrayList();
  protected List fUserGroupIdentities = new ArrayList();
  protected Object fIdentity;
}
