/*
 * Presents a list of beans as table rows, with columns held by their model index rather than by
 * array order. Each cell lookup reads the named property from that row's bean through
 * introspection, and setDataList wraps a new list and tells listeners that all data changed.
 */
package dev.gui.table;

import dev.PropertyRegistry;
import dev.util.collections.BoundList;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of beans: each column shows the property its
 * {@link TableColumnEx} names, by the column's model index.
 */
public class BeanTableModel extends AbstractTableModel {
    protected TableColumnEx[] fColumns; // by model index
    protected Class fBeanClass;
    protected List fList;

    /**
     * @param owner the component the model serves
     */
    public BeanTableModel(TableColumnEx[] columns, Class beanClass, Object owner) {
        this(columns, beanClass, null, owner);
    }

    public BeanTableModel(TableColumnEx[] columns, Class beanClass, List list, Object owner) {
        // The array is as long as the highest model index plus one; indices 0 and 3 give length 4
        // with slots 1 and 2 null, and a duplicate index keeps the later column.
        int count = 0;
        for (int i = 0; i < columns.length; i++) {
            count = Math.max(count, columns[i].getModelIndex() + 1);
        }
        fColumns = new TableColumnEx[count];
        for (int i = 0; i < columns.length; i++) {
            fColumns[columns[i].getModelIndex()] = columns[i];
        }
        fBeanClass = beanClass;
        setDataList(list != null ? list : new ArrayList());
    }

    public List getList() {
        return fList;
    }

    public void setDataList(List list) {
        fList = new BoundList(list);
        fireTableDataChanged();
    }

    public int getRowCount() {
        return fList.size();
    }

    public int getColumnCount() {
        return fColumns.length;
    }

    public String getColumnName(int column) {
        // An empty slot falls back to the spreadsheet-style default name of AbstractTableModel.
        return fColumns[column] == null ? super.getColumnName(column) : String.valueOf(fColumns[column].getHeaderValue());
    }

    public Class getColumnClass(int column) {
        TableColumnEx col = fColumns[column];
        Class c = col == null ? null : col.getValueClass();
        // An explicit value class wins; otherwise the registry is asked by bean class and property
        // name, and Object is the last resort.
        if (c == null && col != null) {
            c = PropertyRegistry.getInstance().getPropertyClass(fBeanClass, col.getPropertyName());
        }
        return c != null ? c : Object.class;
    }

    public Object getValueAt(int row, int column) {
        if (fColumns[column] == null) {
            return null;
        }
        Object bean = fList.get(row);
        try {
            PropertyDescriptor[] descriptors = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
            for (int i = 0; i < descriptors.length; i++) {
                // The first readable property with the column's name gives the value; if none is
                // found the result is null, and any reflection failure becomes an
                // IllegalStateException carrying only the failure's text.
                if (descriptors[i].getName().equals(fColumns[column].getPropertyName())
                        && descriptors[i].getReadMethod() != null) {
                    return descriptors[i].getReadMethod().invoke(bean, (Object[]) null);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
        return null;
    }
}
