/*
 * Holds the editing widgets and a map from each choice name to its mode number.
 */
package com.jp.comp.grid.panel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

/**
 * Edits the filter mode of each choice.
 */
class FilterEditor extends JPanel {
  ChoiceComboBox choiceBox;
  ModeComboBox modeBox;
  JTextField nameField;
  JTextField valueField;
  TableColumnModel columnSource;
  Map modes = new HashMap(); // [String -> Integer]

  void updateFilter(String aChoice, int aMode) {
    // A later call for the same choice replaces the earlier mode.
    modes.put(aChoice, new Integer(aMode));
  }

  void updateFilter(String aChoice, boolean aSelected) {
    // A selected choice is stored as mode 1 and an unselected one as mode 3.
    updateFilter(aChoice, aSelected ? 1 : 3);
  }
}
