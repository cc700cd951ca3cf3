/*
 * Forwards any action event to the panel controller so it edits a condition; nothing is read from
 * the event.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditConditionListener implements ActionListener {

  EditConditionListener(PanelController aController) {
    fController = aController;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fController.editCondition();
  }

  private final PanelController fController;
}
