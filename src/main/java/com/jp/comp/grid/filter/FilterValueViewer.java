package com.jp.comp.grid.filter;

/**
 * Gives the value of a condition as it is shown.
 */
public interface FilterValueViewer {
    /**
     * Maps a stored condition value to the value shown.
     */
    Object getValue(Object value);
}
