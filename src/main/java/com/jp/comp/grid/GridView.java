package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.List;

/**
 * A named way to show a grid: the columns its rows are grouped by and the keys they are sorted by.
 */
public class GridView {
    protected String fName;
    protected List fGroupColumns = new ArrayList(); // [GroupColumn]
    protected List fSortKeys = new ArrayList(); // [SortKey]

    public void setName(String name) {
        fName = name;
    }

    /**
     * The live list; callers change the grouping by editing it.
     */
    public List getGroupColumns() {
        return fGroupColumns;
    }

    public List getSortKeys() {
        return fSortKeys;
    }

    /**
     * Views are shown by name; null until setName is called.
     */
    public String toString() {
        return fName;
    }
}
