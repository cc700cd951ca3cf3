/*
 * Refreshes the buttons of the panel that owns a grid item list whenever that list's selection
 * changes, finding the panel through GridItemList.getOwner.
 */
package com.jp.comp.grid.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GridSelectionListener implements ListSelectionListener {

  GridSelectionListener(GridItemList aList) {
    fList = aList;
  }

  public void valueChanged(ListSelectionEvent aEvent) {
    GridItemList.getOwner(fList).updateButtons();
  }

  private final GridItemList fList;
}
