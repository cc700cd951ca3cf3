/*
 * Refreshes a filter condition panel's buttons on every list selection change, including the
 * intermediate events sent while a selection is still adjusting.
 */
package com.jp.comp.grid.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

  SelectionListener(FilterConditionPanel aPanel) {
    fPanel = aPanel;
  }

  public void valueChanged(ListSelectionEvent aEvent) {
    fPanel.updateButtons();
  }

  private final FilterConditionPanel fPanel;
}
