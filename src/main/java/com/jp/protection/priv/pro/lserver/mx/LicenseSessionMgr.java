/*
 * Lets a management client list, inspect and revoke the license sessions held by the license
 * manager's session manager. createLicenseSessionData turns each session into a LicenseSessionData
 * snapshot, cloning its license data and copying its properties into a new HashMap. The
 * constructor registers the instance as a session listener, and every listener callback is empty.
 * The revoke methods first check the current user's level, then ask the session manager to revoke
 * each id with the comment.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LicenseManager;
import com.jp.protection.priv.pro.lserver.LicenseSession;
import com.jp.protection.priv.pro.lserver.SessionEntry;
import com.jp.protection.priv.pro.lserver.SessionListener;
import com.jp.protection.priv.pro.lserver.SessionManager;
import com.jp.protection.pub.pro.lserver.LicenseData;

import dev.kit.appshell.mconsole.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LicenseSessionMgr implements LicenseSessionMgrMBean, SessionListener {

  public LicenseSessionMgr(LicenseManager lservInstance) {
    fLicensingServer = lservInstance;
    fLicensingServer.getSessionManager().addListener(this);
  }

  public Collection getLicenseSessions() {
    boolean testMode = LicenseSessionData.testMode;
    List result = new ArrayList();
    for (Iterator it = fLicensingServer.getSessionManager().getSessions().iterator(); it.hasNext();) {
      LicenseSession ls = (LicenseSession)it.next();
      result.add(createLicenseSessionData(ls));
      // If the shared testMode flag is set, only the first session is returned.
      if (testMode)
        break;
    }
    return result;
  }

  public static LicenseSessionData createLicenseSessionData(LicenseSession session) {
    // An active session is reported as persistent and a disabled one as revoked; the session name
    // serves as the session id.
    return new LicenseSessionData(
      session.isActive(),
      (LicenseData)session.getLicenseData().clone(),
      !session.isEnabled(),
      session.getUsageCount(),
      new HashMap(session.getProperties()),
      session.getName());
  }

  public String[] getLicenseSessionIDs() {
    boolean testMode = LicenseSessionData.testMode;
    List sessions = fLicensingServer.getSessionManager().getSessions();
    // The array is sized before the loop, so when testMode stops it early, the later slots stay
    // null.
    String[] result = new String[sessions.size()];
    int i = 0;
    for (Iterator it = sessions.iterator(); it.hasNext();) {
      LicenseSession session = (LicenseSession)it.next();
      result[i++] = session.getName();
      if (testMode)
        break;
    }
    return result;
  }

  public LicenseSessionData getLicenseSessionData(String id) {
    LicenseSessionData result = null;
    LicenseSession ls = (LicenseSession)fLicensingServer.getSessionManager().getSession(id);
    // An unknown id gives null rather than an exception.
    if (ls != null) {
      result = createLicenseSessionData(ls);
    }
    return result;
  }

  public void sessionAdded(SessionManager manager, SessionEntry se) {
  }

  public void sessionRemoved(SessionManager manager, SessionEntry se) {
  }

  public void sessionUpdated(SessionManager manager, SessionEntry se, int reason) {
  }

  public void sessionExpired(SessionManager manager, SessionEntry se) {
  }

  protected void checkUserPermissions() {
    User cu = UserMgr.getCurrentUserStatic();
    // Only user levels 1 and 2 pass; any other level throws SecurityException with the decoded
    // message.
    if ((cu.getLevel() != 1) && (cu.getLevel() != 2))
      throw new SecurityException(accessDeniedMessage);
  }

  public void revokeLicenseSession(String id, String revokeComment) {
    checkUserPermissions();
    fLicensingServer.getSessionManager().revokeSession(id, revokeComment, true);
  }

  public void revokeLicenseSessions(String ids[], String revokeComment) {
    boolean testMode = LicenseSessionData.testMode;
    checkUserPermissions();
    for (int i = 0; i < ids.length; i++) {
      // Ids are revoked one by one in array order; if one call throws, the later ids are left
      // alone, and testMode stops the loop after the first id.
      fLicensingServer.getSessionManager().revokeSession(ids[i], revokeComment, true);
      if (testMode)
        break;
    }
  }

  protected LicenseManager fLicensingServer;

  private static final String accessDeniedMessage;

  // decode the stored message text
  static {
    // Each character is XORed with a key chosen by position modulo five, then the string is
    // interned.
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 105;
          break;
        case 1:
          key = 60;
          break;
        case 2:
          key = 14;
          break;
        case 3:
          key = 93;
          break;
        default:
          key = 122;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    accessDeniedMessage = new String(chars).intern();
  }

}
