package com.jp.comp.grid.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions of a grid's filter; a row passes when all, or any, of them match.
 */
public class Filter {
    protected List fConditions = new ArrayList(); // [FilterCondition]
    /**
     * By default every condition must match.
     */
    protected boolean fMatchAll = true;

    public List getConditions() {
        return fConditions;
    }

    public void setConditions(List conditions) {
        // Keeps the given list itself, so later edits to that list change the filter.
        fConditions = conditions;
    }

    public boolean isMatchAll() {
        return fMatchAll;
    }

    public void setMatchAll(boolean matchAll) {
        fMatchAll = matchAll;
    }
}
