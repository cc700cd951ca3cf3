/*
 * Makes HOME and END move the selection to the grid's first or last row and scroll it into view;
 * the handler registers itself on the grid when constructed.
 */
package com.jp.comp.grid;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keys of a grid: HOME and END select its first and last row.
 */
public class GridKeyHandler extends KeyAdapter {
    protected JGrid fGrid;

    public GridKeyHandler(JGrid grid) {
        fGrid = grid;
        grid.addKeyListener(this);
    }

    public void keyPressed(KeyEvent e) {
        int row = e.getKeyCode() == KeyEvent.VK_HOME ? 0
                : e.getKeyCode() == KeyEvent.VK_END ? fGrid.getRowCount() - 1 : -1;
        // Only presses with no modifiers count, so Ctrl+HOME keeps the table's own handling;
        // consuming the event stops that handling for the plain keys.
        if (row >= 0 && e.getModifiers() == 0) {
            fGrid.setRowSelectionInterval(row, row);
            fGrid.scrollRectToVisible(fGrid.getCellRect(row, 0, true));
            e.consume();
        }
    }
}
