/*
 * Forwards any action event to the panel controller so it deletes a condition; nothing is read
 * from the event.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteConditionListener implements ActionListener {

  DeleteConditionListener(PanelController aController) {
    fController = aController;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fController.deleteCondition();
  }

  private final PanelController fController;
}
