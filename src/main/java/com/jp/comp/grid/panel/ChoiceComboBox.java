/*
 * A combo box of text choices that gives each selection change to a ChoiceChangeListener, so a
 * subclass can react by overriding onSelectionChanged.
 */
package com.jp.comp.grid.panel;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class ChoiceComboBox extends JComboBox {

  ChoiceComboBox(PanelController aController) {
    fController = aController;
    addActionListener(new ChoiceChangeListener(this));
  }

  /**
   * Replaces the whole model with a Vector copy of the list, so later edits to the caller's list
   * do not show in the box.
   */
  public void setItems(List aItems) {
    setModel(new DefaultComboBoxModel<>(new Vector(aItems)));
  }

  /**
   * The cast means only String items may be selected; with no selection this returns null.
   */
  public String getSelectedText() {
    return (String) getSelectedItem();
  }

  protected void onSelectionChanged() {

  }

  private final PanelController fController;
}
