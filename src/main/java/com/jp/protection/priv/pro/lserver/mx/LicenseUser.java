package com.jp.protection.priv.pro.lserver.mx;

import java.io.Serializable;
import java.util.List;

/**
 * A licensed user and the groups the user belongs to.
 */
public class LicenseUser implements Serializable {

  public static final long serialVersionUID = 1L;

  public LicenseUser(String name, List groups) {
    fName = name;
    // The list is kept as given, not copied, so later changes to it show here.
    fGroups = groups;
  }

  public String getName() {
    return fName;
  }

  public List getGroups() {
    return fGroups;
  }

  protected String fName;
  protected List fGroups;
}
