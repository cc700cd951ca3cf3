package com.jp.comp.grid.filter;

import java.util.HashMap;
import java.util.Map;

/**
 * The filter data types of a grid, by column type: a model column index or a column class.
 */
public class FilterRegistry {
    /**
     * Keys may be Integer model indexes or Class objects; their equals decides the match.
     */
    protected Map fDataTypes = new HashMap(); // [Object -> FilterDataType]

    public void registerDataType(Object columnType, FilterDataType dataType) {
        fDataTypes.put(columnType, dataType);
    }

    public FilterDataType getDataTypeByColumnType(Object columnType) {
        return (FilterDataType) fDataTypes.get(columnType);
    }

    /**
     * The viewer of condition values of the data type for the operator, or null.
     */
    public FilterValueViewer getFilterValueViewer(FilterDataType dataType, int operator, int columnModelIndex) {
        // The column index plays no part; only the data type and operator decide.
        return dataType == null ? null : dataType.getValueViewer(operator);
    }
}
