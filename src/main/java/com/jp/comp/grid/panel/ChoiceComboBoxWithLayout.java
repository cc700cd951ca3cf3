/*
 * A choice combo box that, on each selection change, has the controller refresh its buttons first
 * and then its layout.
 */
package com.jp.comp.grid.panel;

class ChoiceComboBoxWithLayout extends ChoiceComboBox {

  ChoiceComboBoxWithLayout(PanelController aController) {
    super(aController);
    fController = aController;
  }

  protected void onSelectionChanged() {
    fController.updateButtons();
    fController.updateLayout();
  }

  private final PanelController fController;
}
