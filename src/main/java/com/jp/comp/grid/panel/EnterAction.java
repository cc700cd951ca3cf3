/*
 * Action that calls activate on the GridItemList it was built with each time it is performed.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterAction extends AbstractAction {

  EnterAction(GridItemList aOwner) {
    fOwner = aOwner;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fOwner.activate();
  }

  private final GridItemList fOwner;
}
