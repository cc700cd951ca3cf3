/*
 * On any combo box action, reads the editor's current choice text and mode from its own boxes and
 * hands both to updateFilter.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboChangeActionListener implements ActionListener {

  ComboChangeActionListener(FilterEditor aEditor) {
    fEditor = aEditor;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fEditor.updateFilter(fEditor.choiceBox.getSelectedText(), fEditor.modeBox.getMode());
  }

  private final FilterEditor fEditor;
}
