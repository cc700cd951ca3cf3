/*
 * A mouse listener that asks the filter condition panel to edit its condition when a click reports
 * a count of exactly 2.
 */
package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListDoubleClickHandler extends MouseAdapter {

  ListDoubleClickHandler(FilterConditionPanel aPanel) {
    fPanel = aPanel;
  }

  public void mouseClicked(MouseEvent aEvent) {

    if (aEvent.getClickCount() == 2) {
      fPanel.editCondition();
    }
  }

  private final FilterConditionPanel fPanel;
}
