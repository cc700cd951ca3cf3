package com.jp.comp.grid;

import com.jp.comp.grid.filter.FilterRegistry;

import dev.kit.appshell.actions.ActionGroup;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table that sorts its rows by the keys of the {@link GridView} shown and knows its rows
 * as {@link GridRow}s of the model.
 */
public class JGrid extends JTable {
    protected FilterRegistry fFilterRegistry = new FilterRegistry();
    protected ActionGroup fPopupActions = new ActionGroup();

    public JGrid() {
        // Gives the grid a sorter from the start; GridViewPane calls getRowSorter without a null
        // check.
        setAutoCreateRowSorter(true);
    }

    public FilterRegistry getFilterRegistry() {
        return fFilterRegistry;
    }

    public ActionGroup getPopupActions() {
        return fPopupActions;
    }

    public void setColumnRenderer(int modelIndex, TableCellRenderer renderer) {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            // Matched by model index, so it works whatever the order of the columns on screen.
            if (column.getModelIndex() == modelIndex) {
                column.setCellRenderer(renderer);
            }
        }
    }

    public GridRow getGridRow(int viewRow) {
        // A view row outside the grid's range throws IndexOutOfBoundsException.
        return new GridRow(convertRowIndexToModel(viewRow));
    }

    /** The row that shows the model row, or null when none does. */
    public GridRow findRow(int modelIndex) {
        // The range is checked first because the conversion throws outside the model; -1 means the
        // row is filtered out.
        if (modelIndex < 0 || modelIndex >= getModel().getRowCount()
                || convertRowIndexToView(modelIndex) == -1) {
            return null;
        }
        return new GridRow(modelIndex);
    }

    public int getViewIndex(GridRow row) {
        return convertRowIndexToView(row.getModelIndex());
    }

    public GridRow getSelectedGridRow() {
        return getSelectedRow() == -1 ? null : getGridRow(getSelectedRow());
    }

    /**
     * The selected rows in view order.
     * @param dataRowsOnly rows that show no model row are left out; every row of this grid shows one
     */
    public GridRow[] getSelectedGridRows(boolean dataRowsOnly) {
        int[] selected = getSelectedRows();
        GridRow[] rows = new GridRow[selected.length];
        for (int i = 0; i < selected.length; i++) {
            rows[i] = getGridRow(selected[i]);
        }
        return rows;
    }

    /**
     * Saves model indexes, so the selection can be restored after re-sorting.
     */
    public GridRow[] saveSelection() {
        return getSelectedGridRows(false);
    }

    /** Selects again the rows that still show their model rows. */
    public void restoreSelection(GridRow[] rows) {
        // Rows no longer in the model, or filtered out, drop out of the selection.
        clearSelection();
        for (int i = 0; i < rows.length; i++) {
            GridRow row = findRow(rows[i].getModelIndex());
            if (row != null) {
                int viewRow = getViewIndex(row);
                addRowSelectionInterval(viewRow, viewRow);
            }
        }
    }
}
