/*
 * Forwards any action event to the panel controller so it adds a condition; nothing is read from
 * the event itself.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddConditionListener implements ActionListener {

  AddConditionListener(PanelController aController) {
    fController = aController;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fController.addCondition();
  }

  private final PanelController fController;
}
