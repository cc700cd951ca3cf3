package com.jp.comp.grid;

import dev.gui.table.BeanTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Pane that shows a {@link JGrid} in one of its {@link GridView}s.
 */
public class GridViewPane extends JPanel {
    protected JGrid fGrid = new JGrid();
    protected JScrollPane fScrollPane = new JScrollPane(fGrid);
    protected List fGridViews = new ArrayList(); // [GridView]
    protected BeanTableModel fTableModel;
    protected GridView fCurrentView;

    public GridViewPane() {
        super(new BorderLayout());
        add(fScrollPane, BorderLayout.CENTER);
    }

    /**
     * Shows the model and creates the views over it. The grid's sorter drops its keys when
     * the model's columns change: the current view's are set again after the grid has heard it.
     */
    public void setTableModel(BeanTableModel model) {
        fTableModel = model;
        // Added before setModel makes the grid listen, so with last-added-first notification the
        // grid hears the change first.
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // Header-row events mean the columns changed; plain row changes keep the sort
                // keys.
                if (e.getFirstRow() == TableModelEvent.HEADER_ROW && fCurrentView != null) {
                    selectGridView(fCurrentView);
                }
            }
        });
        fGrid.setModel(model);
        // Called after setModel, so subclasses see the grid's columns when building views.
        createGridViews();
    }

    public BeanTableModel getTableModel() {
        return fTableModel;
    }

    /**
     * Fills {@link #fGridViews} and selects the first view; each pane defines its views.
     */
    protected void createGridViews() {
    }

    /**
     * Sorts the grid's rows by the view's group columns, then by its sort keys.
     */
    public void selectGridView(GridView view) {
        fCurrentView = view;
        List keys = new ArrayList();
        for (Iterator i = view.getGroupColumns().iterator(); i.hasNext();) {
            // Group columns sort first and always ascending, so equal values stand together; the
            // view's own keys then order rows within each group.
            keys.add(new SortKey(((GroupColumn) i.next()).getColumn().getModelIndex(), 1).toRowSorterKey());
        }
        for (Iterator i = view.getSortKeys().iterator(); i.hasNext();) {
            keys.add(((SortKey) i.next()).toRowSorterKey());
        }
        // Replaces all keys, so a view without any leaves the rows unsorted; the sorter exists
        // because the grid creates one itself.
        fGrid.getRowSorter().setSortKeys(keys);
    }

    /**
     * Selects the view row, or the last row when there are fewer.
     * @param extend adds the row to the selection
     */
    public void selectRow(int row, boolean extend) {
        // Clamped to the last row, e.g. row 10 of 4 rows selects row 3; an empty grid selects
        // nothing.
        row = Math.min(row, fGrid.getRowCount() - 1);
        if (row >= 0) {
            if (extend) {
                fGrid.addRowSelectionInterval(row, row);
            } else {
                fGrid.setRowSelectionInterval(row, row);
            }
            fGrid.scrollRectToVisible(fGrid.getCellRect(row, 0, true));
        }
    }

    /**
     * Shows the row just added to the model's list at the index and selects it.
     */
    public void selectAddedRow(int modelIndex) {
        // Must come before the lookup: the sorter learns of the new row only through this event.
        fTableModel.fireTableRowsInserted(modelIndex, modelIndex);
        selectRow(fGrid.convertRowIndexToView(modelIndex), false);
    }

    /**
     * Selects the row that takes the place of the removed row selected before.
     */
    public void reselectAfterRemoval(int selectedRow) {
        // The old index now holds the next row, or the clamp in selectRow picks the last row when
        // the removed one was last.
        selectRow(selectedRow, false);
    }

    /**
     * The foreground of a cell, or null for the grid's own; panes override it.
     */
    public Color getForegroundColor(JGrid grid, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return null;
    }
}
