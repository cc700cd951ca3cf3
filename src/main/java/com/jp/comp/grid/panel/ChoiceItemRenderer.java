package com.jp.comp.grid.panel;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;

/**
 * Shows the items of an item combo box by name, the empty item as it is.
 */
class ChoiceItemRenderer extends DefaultListCellRenderer {

  /**
   * Rendering stays DefaultListCellRenderer's, which shows each item's toString.
   */
  ChoiceItemRenderer(JComboBox aBox, PanelContext aContext) {
  }
}
