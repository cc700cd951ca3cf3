package com.jp.comp.grid;

import javax.swing.table.TableColumn;

/**
 * A column a grid view groups its rows by: rows of equal values stand together.
 */
public class GroupColumn {
    protected TableColumn fColumn;

    public GroupColumn(TableColumn column) {
        fColumn = column;
    }

    public TableColumn getColumn() {
        return fColumn;
    }
}
