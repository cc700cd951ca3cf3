/*
 * On every action event it hears, calls onSelectionChanged on the ChoiceComboBox it was built
 * with.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChoiceChangeListener implements ActionListener {

  ChoiceChangeListener(ChoiceComboBox aBox) {
    fBox = aBox;
  }

  public void actionPerformed(ActionEvent aEvent) {
    fBox.onSelectionChanged();
  }

  private final ChoiceComboBox fBox;
}
