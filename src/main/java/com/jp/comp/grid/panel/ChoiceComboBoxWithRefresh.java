/*
 * A choice combo box that, on each selection change, asks the controller to refresh only its move
 * buttons.
 */
package com.jp.comp.grid.panel;

class ChoiceComboBoxWithRefresh extends ChoiceComboBox {

  ChoiceComboBoxWithRefresh(PanelController aController) {
    super(aController);
    fController = aController;
  }

  protected void onSelectionChanged() {
    fController.updateMoveButtons();
  }

  private final PanelController fController;
}
