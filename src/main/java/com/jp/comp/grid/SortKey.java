package com.jp.comp.grid;

import javax.swing.RowSorter;
import javax.swing.SortOrder;

/**
 * Sorts a grid view by a model column: order 1 ascending, -1 descending, 0 unsorted.
 */
public class SortKey {
    protected int fModelIndex;
    protected int fOrder;

    public SortKey(int modelIndex, int order) {
        fModelIndex = modelIndex;
        fOrder = order;
    }

    RowSorter.SortKey toRowSorterKey() {
        return new RowSorter.SortKey(fModelIndex,
                fOrder > 0 ? SortOrder.ASCENDING : fOrder < 0 ? SortOrder.DESCENDING : SortOrder.UNSORTED);
    }
}
