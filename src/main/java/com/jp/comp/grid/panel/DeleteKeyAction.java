/*
 * Action that calls deleteCondition on the FilterConditionPanel it was built with each time it is
 * performed.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DeleteKeyAction extends AbstractAction {

  DeleteKeyAction(FilterConditionPanel aOwner) {
    fOwner = aOwner;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fOwner.deleteCondition();
  }

  private final FilterConditionPanel fOwner;
}
