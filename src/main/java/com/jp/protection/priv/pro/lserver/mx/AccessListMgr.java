/*
 * Lets a management client read and replace the condition held by an access grant's allow or deny
 * rules, with the grant looked up by id in the license manager's grant registry.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LicenseManager;

import dev.util.rule.ComplexCondition;
import dev.util.rule.Rule;
import dev.util.rule.AccessGrant;
import dev.util.rule.SimpleRule;

import java.util.List;

public class AccessListMgr implements AccessListMgrMBean {

  public AccessListMgr(LicenseManager lm) {
    fLicensingServer = lm;
  }

  public ComplexCondition getCondition(int id, boolean isDeny) {
    AccessGrant grant = fLicensingServer.getGrantRegistry().getGrant(id);
    List list = (isDeny ? grant.getDenyRules() : grant.getAllowRules()).getRules();
    // Only the first rule in the chosen list is used; an empty list yields a new
    // ComplexCondition(false) that is not stored, and a non-empty list must hold a
    // ComplexCondition in its first rule for the cast to succeed.
    return list.isEmpty() ? new ComplexCondition(false) : (ComplexCondition)((Rule)list.get(0)).getCondition();
  }

  public void updateCondition(ComplexCondition cc, int id, boolean isDeny) {
    AccessGrant grant = fLicensingServer.getGrantRegistry().getGrant(id);
    List list = (isDeny ? grant.getDenyRules() : grant.getAllowRules()).getRules();
    Rule accessRule;
    if (list.isEmpty()) {
      accessRule = new SimpleRule();
      list.add(accessRule);
    }
    else
      accessRule = (Rule)list.get(0);
    accessRule.setCondition(cc);
    // Saving by id comes after the condition is set, so the stored grant carries the new or
    // changed rule.
    fLicensingServer.getGrantRegistry().saveGrant(id);
  }

  protected LicenseManager fLicensingServer;

}
