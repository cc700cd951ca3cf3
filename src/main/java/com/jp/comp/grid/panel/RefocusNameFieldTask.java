/*
 * A Runnable that, when run, requests focus for the name field of the fields panel's owner, just
 * as FocusNameFieldTask does.
 */
package com.jp.comp.grid.panel;

class RefocusNameFieldTask implements Runnable {

  RefocusNameFieldTask(FieldsPanel aPanel) {
    fPanel = aPanel;
  }

  public void run() {
    FieldsPanel.getOwner(fPanel).nameField.requestFocus();
  }

  private final FieldsPanel fPanel;
}
