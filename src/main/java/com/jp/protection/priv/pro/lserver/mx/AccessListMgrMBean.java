package com.jp.protection.priv.pro.lserver.mx;

import dev.util.rule.ComplexCondition;

/**
 * Management of the grants' allow and deny conditions.
 */
public interface AccessListMgrMBean {

  /**
   * isDeny picks the deny condition of the grant, otherwise its allow condition.
   */
  ComplexCondition getCondition(int id, boolean isDeny);

  void updateCondition(ComplexCondition cc, int id, boolean isDeny);
}
