package com.jp.comp.grid.filter;

/**
 * A kind of column data a filter can test; it shows condition values by operator.
 */
public interface FilterDataType {
    /**
     * May give a different viewer for each operator.
     */
    FilterValueViewer getValueViewer(int operator);
}
