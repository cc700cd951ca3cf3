package com.jp.comp.grid.filter;

/**
 * A condition on the value of one model column of a grid.
 */
public class FilterCondition {
    protected int fColumnModelIndex;
    /**
     * Has no setter here, so it stays 0 unless a subclass sets it.
     */
    protected int fOperator;
    /**
     * Any object; the condition dialog stores the typed text.
     */
    protected Object fValue;

    public int getColumnModelIndex() {
        return fColumnModelIndex;
    }

    public void setColumnModelIndex(int columnModelIndex) {
        fColumnModelIndex = columnModelIndex;
    }

    public int getOperator() {
        return fOperator;
    }

    public Object getValue() {
        return fValue;
    }

    public void setValue(Object value) {
        fValue = value;
    }
}
