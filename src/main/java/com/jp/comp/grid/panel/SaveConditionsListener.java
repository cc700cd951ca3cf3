/*
 * Forwards any action event to the panel controller so it saves the conditions; nothing is read
 * from the event.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveConditionsListener implements ActionListener {

  SaveConditionsListener(PanelController aController) {
    fController = aController;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fController.saveConditions();
  }

  private final PanelController fController;
}
