/*
 * Table column that also names the bean property it shows, an optional value class, whether it is
 * visible by default and its cell alignment; BeanTableModel places it by its model index.
 */
package dev.gui.table;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 * Table column that shows a property of the beans of a {@link BeanTableModel}.
 */
public class TableColumnEx extends TableColumn {
    protected String fPropertyName;
    /**
     * Null leaves BeanTableModel to look the class up from the property name.
     */
    protected Class fValueClass;
    /**
     * Columns start visible and leading-aligned unless set otherwise.
     */
    protected boolean fDefaultVisible = true;
    protected int fAlignment = SwingConstants.LEADING;

    public TableColumnEx(int modelIndex) {
        super(modelIndex);
    }

    public String getPropertyName() {
        return fPropertyName;
    }

    public void setPropertyName(String propertyName) {
        fPropertyName = propertyName;
    }

    public void setHeaderText(String text) {
        setHeaderValue(text);
    }

    public Class getValueClass() {
        return fValueClass;
    }

    public void setValueClass(Class valueClass) {
        fValueClass = valueClass;
    }

    public boolean isDefaultVisible() {
        return fDefaultVisible;
    }

    public void setDefaultVisible(boolean visible) {
        fDefaultVisible = visible;
    }

    /** Horizontal alignment of the cells, a {@link SwingConstants} value. */
    public int getAlignment() {
        return fAlignment;
    }

    public void setAlignment(int alignment) {
        fAlignment = alignment;
    }
}
