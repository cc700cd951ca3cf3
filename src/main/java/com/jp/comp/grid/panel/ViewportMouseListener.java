/*
 * Adds a condition to its filter condition panel when a click arrives with a count of exactly two,
 * so single and triple clicks do nothing.
 */
package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ViewportMouseListener extends MouseAdapter {

  ViewportMouseListener(FilterConditionPanel aPanel) {
    fPanel = aPanel;
  }

  public void mouseClicked(MouseEvent aEvent) {

    if (aEvent.getClickCount() == 2) {
      fPanel.addCondition();
    }
  }

  private final FilterConditionPanel fPanel;
}
