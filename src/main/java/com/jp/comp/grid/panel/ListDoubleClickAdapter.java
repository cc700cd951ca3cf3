/*
 * A mouse listener that calls the list's activate method only when a click reports a count of
 * exactly 2; a triple click reports 3 and is ignored.
 */
package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListDoubleClickAdapter extends MouseAdapter {

  ListDoubleClickAdapter(GridItemList aList, PanelController aController) {
    fList = aList;
    fController = aController;
  }

  public void mouseClicked(MouseEvent aEvent) {

    if (aEvent.getClickCount() == 2) {
      fList.activate();
    }
  }

  private final GridItemList fList;
  private final PanelController fController;
}
