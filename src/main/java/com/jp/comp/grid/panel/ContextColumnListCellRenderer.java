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

  protected String getItemText(ListModel model, int index) {
    Object colu = model.getElementAt(index);
    if (colu != null) {
      if (colu instanceof String)
        return colu.toString();
      else
        return ContextColumnPanel.getOwner(owner).columns.getColumn(((ColumnEntry) colu).getColumnIndex()).getHeaderValue().toString();
    }
    return null;
  }



}
