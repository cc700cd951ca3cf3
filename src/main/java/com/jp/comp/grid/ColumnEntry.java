package com.jp.comp.grid;

/**
 * An entry of a column list: the index of the column in its column model.
 */
public class ColumnEntry {
    /**
     * Stored once; the entry does not follow later moves of columns.
     */
    protected int fColumnIndex;

    public ColumnEntry(int columnIndex) {
        fColumnIndex = columnIndex;
    }

    public int getColumnIndex() {
        return fColumnIndex;
    }
}
