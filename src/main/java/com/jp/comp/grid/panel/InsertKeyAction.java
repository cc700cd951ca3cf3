/*
 * Swing action that asks its filter condition panel to add a condition each time the action fires.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InsertKeyAction extends AbstractAction {

  InsertKeyAction(FilterConditionPanel aOwner) {
    fOwner = aOwner;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fOwner.addCondition();
  }

  private final FilterConditionPanel fOwner;
}
