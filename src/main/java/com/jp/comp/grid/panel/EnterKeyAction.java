/*
 * Action that calls editCondition on the FilterConditionPanel it was built with each time it is
 * performed.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterKeyAction extends AbstractAction {

  EnterKeyAction(FilterConditionPanel aOwner) {
    fOwner = aOwner;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fOwner.editCondition();
  }

  private final FilterConditionPanel fOwner;
}
