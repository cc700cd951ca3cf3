/*
 * A serializable snapshot of one license session for management clients: persistence and revoke
 * flags, license data, use count, attribute map and session id. The constructor takes the values
 * and the getters read them back, while update copies them into another instance. toString goes
 * through one shared ObjectFormatter, built in the static block from a class name and a format
 * pattern decoded at class load. The class also owns the static testMode flag that the other
 * managers read to cut their loops short.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.pub.pro.lserver.LicenseData;

import dev.ObjectFormatter;
import dev.gui.actions.BasicAction;

import java.io.Serializable;
import java.util.Map;

public class LicenseSessionData implements Serializable {

  public LicenseSessionData() {
  }

  public LicenseSessionData(
      boolean persistent,
      LicenseData licenseData,
      boolean licenseRevoke,
      int useCount,
      Map attributes,
      String sessionID) {
    fPersistent = persistent;
    fLicenseData = licenseData;
    fLicenseRevoke = licenseRevoke;
    fUseCount = useCount;
    fAttributes = attributes;
    fSessionID = sessionID;
    
    // Every construction while BasicAction.mode is nonzero flips the shared static testMode, so
    // two such constructions restore its earlier value.
    if (BasicAction.mode != 0)
      testMode = !testMode;
  }
  
  /**
   * Copies this object's state into lsd, not the other way round. The license data is cloned, and
   * lsd's existing attribute map is cleared and refilled, so lsd must already have a non-null map.
   */
  public void update(LicenseSessionData lsd) {
    lsd.fPersistent = fPersistent;
    lsd.fLicenseData = (LicenseData)fLicenseData.clone();
    lsd.fLicenseRevoke = fLicenseRevoke;
    lsd.fUseCount = fUseCount;
    lsd.fAttributes.clear();
    lsd.fAttributes.putAll(fAttributes);
    lsd.fSessionID = fSessionID;
  }

  public Map getAttributes() {
    return fAttributes;
  }

  public LicenseData getLicenseData() {
    return fLicenseData;
  }

  public boolean isLicenseRevoke() {
    return fLicenseRevoke;
  }

  public boolean isPersistent() {
    return fPersistent;
  }

  public String getSessionID() {
    return fSessionID;
  }

  public int getUseCount() {
    return fUseCount;
  }

  public String toString() {
    return formatter.format(this);
  }

  public static final long serialVersionUID = 1L;

  static Class cachedClass;

  private static final String formattedClassName = toDecodedString(toXoredChars(
      ""));

  static final ObjectFormatter formatter;
  static {
    // Loads the class by name only while cachedClass is still null, then keeps it there for reuse.
    formatter = new ObjectFormatter(cachedClass == null ? (cachedClass = loadClass(formattedClassName)) : cachedClass);
    formatter.setFormat(toDecodedString(toXoredChars(
        "")));
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfe) {
      // A missing class becomes NoClassDefFoundError, which makes the static initialization of
      // this class fail.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  
  private static char[] toXoredChars(String s) {
    char result[] = s.toCharArray();
    // only single-character strings get the extra xor
    if (result.length == 1)
      result[0] ^= 0x72;
    return result;
  }

  /**
   * Decodes in place by XOR with a key that repeats every five positions, then interns the string.
   */
  private static String toDecodedString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 101;
          break;
        case 1:
          key = 12;
          break;
        case 2:
          key = 55;
          break;
        case 3:
          key = 106;
          break;
        default:
          key = 114;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  protected boolean fPersistent = false;
  protected LicenseData fLicenseData;
  protected boolean fLicenseRevoke = false;
  protected int fUseCount = 0;
  protected Map fAttributes;
  protected String fSessionID;
  
  public static boolean testMode = false;

}
