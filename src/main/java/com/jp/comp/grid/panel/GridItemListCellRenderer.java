/*
 * Supplies the text for each grid entry: the header value of the column whose index the
 * ColumnEntry holds, read from the columns of the list's controller.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnEntry;

import dev.gui.ListItemTextHandler;

import javax.swing.JComponent;
import javax.swing.ListModel;

class GridItemListCellRenderer extends ListItemTextHandler {

  GridItemListCellRenderer(GridItemList aList, JComponent aComp, PanelController aController) {
    super(aComp);
    fList = aList;
    fController = aController;
  }

  /**
   * Every non-null element is cast to ColumnEntry. A null element gives null text.
   */
  protected String getItemText(ListModel aModel, int aIndex) {
    Object item = aModel.getElementAt(aIndex);
    if (item != null) {
      return GridItemList.getOwner(fList).columns.getColumn(((ColumnEntry) item).getColumnIndex()).getHeaderValue().toString();
    } else
      return (null);
  }

  private final GridItemList fList;
  private final PanelController fController;
}
