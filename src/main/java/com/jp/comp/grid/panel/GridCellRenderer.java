/*
 * Renders list items that are ColumnEntry objects as the header value of the column they index in
 * the controller's column model, with the default list look.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnEntry;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the column entries of a {@link GridItemList} by their column headers.
 */
class GridCellRenderer extends DefaultListCellRenderer {

  GridCellRenderer(GridItemList aList, PanelController aController) {
    fList = aList;
    fController = aController;
  }

  public Component getListCellRendererComponent(JList aList, Object aValue, int aIndex,
      boolean aSelected, boolean aFocus) {
    // Each item must be a ColumnEntry or the cast throws, and its index is a position in the
    // controller's column model that must exist there.
    return super.getListCellRendererComponent(aList,
        fController.columns.getColumn(((ColumnEntry) aValue).getColumnIndex()).getHeaderValue(),
        aIndex, aSelected, aFocus);
  }

  private final GridItemList fList;
  private final PanelController fController;
}
