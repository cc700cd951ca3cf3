/*
 * Renders a grid cell with the default table look, then takes the alignment from the column and
 * the foreground from the enclosing GridViewPane.
 */
package com.jp.comp.grid;

import dev.gui.table.TableColumnEx;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Cell renderer of a grid: aligns the cell as its column says and takes the foreground
 * its {@link GridViewPane} gives.
 */
public class GridCellRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Clearing the foreground first lets the superclass pick the table's colour again, so a
        // colour set for an earlier cell does not carry over to this one.
        setForeground(null);
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        // TableColumnEx columns give their own alignment, and plain columns fall back to LEADING.
        setHorizontalAlignment(tableColumn instanceof TableColumnEx
                ? ((TableColumnEx) tableColumn).getAlignment() : LEADING);
        GridViewPane pane = (GridViewPane) SwingUtilities.getAncestorOfClass(GridViewPane.class, table);
        // With no GridViewPane ancestor, or a null answer from it, the superclass colour stays;
        // when a pane is found the table must be a JGrid or the cast throws.
        Color foreground = pane == null ? null
                : pane.getForegroundColor((JGrid) table, value, isSelected, hasFocus, row, column);
        if (foreground != null) {
            setForeground(foreground);
        }
        return this;
    }
}
