package com.jp.protection.priv.pro.lserver.mx;

import dev.kit.appshell.mconsole.User;

import java.security.AccessController;
import java.util.Iterator;

import javax.security.auth.Subject;

/**
 * Tells which console user a management call runs for: the user the JMX
 * connector authenticated for the call.
 */
public class UserMgr {

  public static User getCurrentUserStatic() {
    // Null when the call runs for no subject.
    Subject subject = Subject.getSubject(AccessController.getContext());
    if (subject != null) {
      for (Iterator it = subject.getPrincipals().iterator(); it.hasNext();) {
        Object p = it.next();
        // The first principal that is a console user wins; null when none is.
        if (p instanceof User)
          return (User)p;
      }
    }
    return null;
  }
}
