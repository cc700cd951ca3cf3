/*
 * Management interface for license sessions: listing the sessions or their IDs, fetching one
 * session's data by ID, and revoking one or several sessions with a comment.
 */
package com.jp.protection.priv.pro.lserver.mx;

import java.util.Collection;

/**
 * Management of the license sessions.
 */
public interface LicenseSessionMgrMBean {

  Collection getLicenseSessions();

  String[] getLicenseSessionIDs();

  LicenseSessionData getLicenseSessionData(String id);

  void revokeLicenseSession(String id, String revokeComment);

  void revokeLicenseSessions(String ids[], String revokeComment);
}
