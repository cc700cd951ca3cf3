/*
 * On each action event it passes MOVE_UP to its filter condition panel's moveRow, so the panel
 * decides which row moves and how far.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveUpListener implements ActionListener {

  MoveUpListener(FilterConditionPanel aOwner) {
    fOwner = aOwner;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fOwner.moveRow(FilterConditionPanel.MOVE_UP);
  }

  private final FilterConditionPanel fOwner;
}
