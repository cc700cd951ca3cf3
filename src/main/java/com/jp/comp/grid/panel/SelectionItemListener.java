/*
 * On each item state change, passes the editor's choice text to updateFilter, with true if the
 * item became selected and false if it was deselected.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionItemListener implements ItemListener {

  SelectionItemListener(FilterEditor aEditor) {
    fEditor = aEditor;
  }

  public void itemStateChanged(ItemEvent aEvent) {
    fEditor.updateFilter(fEditor.choiceBox.getSelectedText(),
        aEvent.getStateChange() == ItemEvent.SELECTED);
  }

  private final FilterEditor fEditor;
}
