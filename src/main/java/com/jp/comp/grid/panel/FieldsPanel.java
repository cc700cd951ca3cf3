/*
 * Panel whose owning FilterEditor is read through the static getOwner accessor.
 */
package com.jp.comp.grid.panel;

import javax.swing.JPanel;

class FieldsPanel extends JPanel {
  private FilterEditor owner;

  static FilterEditor getOwner(FieldsPanel aPanel) {
    return aPanel.owner;
  }
}
