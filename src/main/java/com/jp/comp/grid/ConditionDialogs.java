/*
 * Builds a small confirm dialog with a column chooser and a value field, to create or edit a
 * filter condition for a JGrid. Columns are listed in view order and converted to and from model
 * indices, so a condition keeps its model column even after the user reorders columns.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.filter.FilterCondition;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialogs that create or edit a filter condition on a grid's column.
 */
public class ConditionDialogs {

    /**
     * Shows the condition (a new one when null) for editing; returns it when confirmed, else null.
     */
    public static FilterCondition showDialog(Component parent, FilterCondition condition, String title,
            JGrid grid, int filterOptions) {
        JComboBox columnBox = new JComboBox();
        for (int i = 0; i < grid.getColumnCount(); i++) {
            columnBox.addItem(grid.getColumnModel().getColumn(i).getHeaderValue());
        }
        JTextField valueField = new JTextField(20);
        if (condition != null) {
            // An existing condition preselects its column by converting its model index to a view
            // position; its value is shown through String.valueOf, so null shows as "null".
            columnBox.setSelectedIndex(grid.convertColumnIndexToView(condition.getColumnModelIndex()));
            valueField.setText(String.valueOf(condition.getValue()));
        }
        JPanel panel = new JPanel(new GridLayout(2, 1, 0, 5));
        panel.add(columnBox);
        panel.add(valueField);
        // Cancel, closing the dialog, or having no column selected all give null and leave the
        // passed condition unchanged.
        if (JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION)
                != JOptionPane.OK_OPTION || columnBox.getSelectedIndex() == -1) {
            return null;
        }
        // An existing condition is edited in place and returned. Its operator is left as it was,
        // and the value is always stored as the typed String.
        FilterCondition result = condition != null ? condition : new FilterCondition();
        result.setColumnModelIndex(grid.convertColumnIndexToModel(columnBox.getSelectedIndex()));
        result.setValue(valueField.getText());
        return result;
    }
}
