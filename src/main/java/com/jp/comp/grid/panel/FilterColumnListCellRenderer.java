/*
 * Supplies the text for each list entry. A String entry shows as itself; a ColumnEntry shows the
 * header value of its column, looked up in the columnSource of the panel's owner.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnEntry;

import dev.gui.ListItemTextHandler;

import javax.swing.JComponent;
import javax.swing.ListModel;

class FilterColumnListCellRenderer extends ListItemTextHandler {
  private final FilterColumnPanel owner;
  private final FilterEditor filterEditor;

  FilterColumnListCellRenderer(FilterColumnPanel panel, JComponent comp, FilterEditor editor) {
    super(comp);
    owner = panel;
    filterEditor = editor;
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
        return FilterColumnPanel.getOwner(owner).columnSource.getColumn(((ColumnEntry) item).getColumnIndex()).getHeaderValue().toString();
    }
    return null;
  }



}
