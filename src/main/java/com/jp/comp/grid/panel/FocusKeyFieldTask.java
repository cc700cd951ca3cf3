/*
 * A Runnable that, when run, requests keyboard focus for the key field of the given panel.
 */
package com.jp.comp.grid.panel;

class FocusKeyFieldTask implements Runnable {

  FocusKeyFieldTask(KeyFieldsPanel aPanel) {
    fPanel = aPanel;
  }

  public void run() {
    fPanel.keyField.requestFocus();
  }

  private final KeyFieldsPanel fPanel;
}
