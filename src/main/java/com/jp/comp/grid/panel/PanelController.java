package com.jp.comp.grid.panel;

import javax.swing.JPanel;
import javax.swing.table.TableColumnModel;

/**
 * Panel whose buttons, lists and keys edit a list of conditions on the grid's columns.
 */
abstract class PanelController extends JPanel {

  protected abstract void addCondition();

  protected abstract void editCondition();

  protected abstract void deleteCondition();

  protected abstract void saveConditions();

  protected abstract void updateButtons();

  protected abstract void updateMoveButtons();

  /**
   * Revalidate lays the panel out again after its rows change; repaint then draws the new layout.
   */
  protected void updateLayout() {
    revalidate();
    repaint();
  }

  protected TableColumnModel columns;
}
