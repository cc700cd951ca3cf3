/*
 * On each action event it passes MOVE_DOWN to its filter condition panel's moveRow, so the panel
 * decides which row moves and how far.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveDownListener implements ActionListener {

  MoveDownListener(FilterConditionPanel aOwner) {
    fOwner = aOwner;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fOwner.moveRow(FilterConditionPanel.MOVE_DOWN);
  }

  private final FilterConditionPanel fOwner;
}
