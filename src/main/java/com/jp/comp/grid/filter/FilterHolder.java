package com.jp.comp.grid.filter;

/**
 * Holds the filter a filter panel edits.
 */
public interface FilterHolder {
    /**
     * The filter a panel edits, as the holder keeps it.
     */
    Filter getFilter();
}
