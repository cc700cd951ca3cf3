/*
 * Panel whose owning PanelController is read through the static getOwner accessor.
 */
package com.jp.comp.grid.panel;

import javax.swing.JPanel;

class ContextColumnPanel extends JPanel {
  private PanelController owner;

  static PanelController getOwner(ContextColumnPanel aPanel) {
    return aPanel.owner;
  }
}
