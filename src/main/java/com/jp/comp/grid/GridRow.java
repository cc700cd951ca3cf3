package com.jp.comp.grid;

/**
 * A row of a grid, known by the index of its row in the table model.
 */
public class GridRow {
    protected int fModelIndex;

    public GridRow(int modelIndex) {
        fModelIndex = modelIndex;
    }

    public int getModelIndex() {
        return fModelIndex;
    }

    /** True when the row shows a row of the model. */
    public boolean isDataRow() {
        // A negative index marks a row without a model row.
        return fModelIndex >= 0;
    }
}
