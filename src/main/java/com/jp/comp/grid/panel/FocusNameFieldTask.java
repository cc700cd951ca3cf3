/*
 * A Runnable that, when run, requests focus for the name field of the fields panel's owner.
 */
package com.jp.comp.grid.panel;

class FocusNameFieldTask implements Runnable {

  FocusNameFieldTask(FieldsPanel aPanel) {
    fPanel = aPanel;
  }

  public void run() {
    FieldsPanel.getOwner(fPanel).nameField.requestFocus();
  }

  private final FieldsPanel fPanel;
}
