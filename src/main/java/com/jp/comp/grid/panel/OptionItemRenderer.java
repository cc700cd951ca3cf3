/*
 * Choice item renderer for an option item combo box that adds no behaviour of its own.
 */
package com.jp.comp.grid.panel;

class OptionItemRenderer extends ChoiceItemRenderer {

  OptionItemRenderer(OptionItemComboBox aBox, PanelContext aContext) {
    super(aBox, aContext);
  }
}
