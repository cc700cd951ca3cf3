/*
 * A Runnable that, when run, requests keyboard focus for the value field of the fields panel's
 * owner.
 */
package com.jp.comp.grid.panel;

class FocusValueFieldTask implements Runnable {

  FocusValueFieldTask(FieldsPanel aPanel) {
    fPanel = aPanel;
  }

  public void run() {
    FieldsPanel.getOwner(fPanel).valueField.requestFocus();
  }

  private final FieldsPanel fPanel;
}
