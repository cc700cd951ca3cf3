/*
 * Supplies the text for each list entry. A String entry shows as itself; a ColumnEntry shows the
 * header value of its column, looked up in the columns of the panel's owner.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnEntry;

import dev.gui.ListItemTextHandler;

import javax.swing.JComponent;
import javax.swing.ListModel;

class ContextColumnListCellRenderer extends ListItemTextHandler {
  private final ContextColumnPanel owner;
  private final PanelContext panelContext;

  ContextColumnListCellRenderer(ContextColumnPanel panel, JComponent comp, PanelContext context) {
    super(comp);
    owner = panel;
    panelContext = context;
  }

  /**
   * Any element that is not a String is cast to ColumnEntry, so the model may hold only these two
   * kinds. A null element gives null text.
   */
  protected String getItemText(ListModel model, int index) {
    Object item = model.getElementAt(index);
    if (item != null) {
      if (item instanceof String)
        return item.toString();
      else
        return ContextColumnPanel.getOwner(owner).columns.getColumn(((ColumnEntry) item).getColumnIndex()).getHeaderValue().toString();
    }
    return null;
  }



}
