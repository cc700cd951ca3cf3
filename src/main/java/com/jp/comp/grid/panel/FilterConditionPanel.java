/*
 * Edits a filter's list of conditions in a table, along with whether all or any of them must
 * match. loadConditions copies the conditions from the inherited filterHolder into a
 * BeanTableModel. The buttons, keyboard shortcuts and listeners then add, edit, delete and reorder
 * rows in that copy, and saveConditions writes the list and the match mode back to the filter.
 * updateButtons and updateMoveButtons re-derive which buttons are enabled from the row count and
 * selection, and editCondition and deleteCondition check that state before acting. The column
 * objects, the condition class and the string table are static and shared by every instance.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterDataType;
import com.jp.comp.grid.filter.FilterValueViewer;

import dev.gui.TableViewport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.util.collections.BoundList;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * Allows user to select, create, edit or delete filter conditions.
 */
public class FilterConditionPanel extends AbstractFilterPanel {

    /**
     * String constants restored once at class load and looked up by index for labels, action keys,
     * layout constraints, bean property names and a class name. This array must stay declared
     * above the static block, because static initializers run in textual order and that block
     * reads from it.
     */
    private static final String[] messages = {decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare(""))};

    /**
     * Static, so every panel instance configures and adds these same three objects; model indices
     * 0, 1 and 2 are bound to bean property names in initColumns.
     */
    protected static final TableColumnEx fieldColumn = new TableColumnEx(0);
    protected static final TableColumnEx operatorColumn = new TableColumnEx(1);
    protected static final TableColumnEx valueColumn = new TableColumnEx(2);
    protected static final TableColumnEx[] columns = {
        fieldColumn, operatorColumn, valueColumn};
    
    /**
     * Replaced by each loadConditions call and null before the first one, so updateMoveButtons,
     * moveRow and saveConditions need loadConditions to have run.
     */
    protected BeanTableModel tableModel;
    
    JPanel matchPanel = new JPanel(new GridBagLayout());
    ButtonGroup matchGroup = new ButtonGroup();
    /**
     * Both radio buttons join matchGroup, so exactly one is selected; match-all is the default
     * here and after clearConditions.
     */
    JRadioButton matchAllButton = new JRadioButton();
    JRadioButton matchAnyButton = new JRadioButton();
    JScrollPane tableScrollPane = new JScrollPane();
    JTable conditionTable = new JTable();
    JPanel buttonPanel = new JPanel(new GridBagLayout());
    JButton moveUpButton = new JButton();
    JButton moveDownButton = new JButton();
    JButton newButton = new JButton();
    JButton editButton = new JButton();
    JButton deleteButton = new JButton();

    /**
     * Any exception from building the UI is only printed, which can leave the panel partly built.
     */
    public FilterConditionPanel() {
        try {
            initComponents();
            initColumns();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initComponents() throws Exception {
        this.setLayout(new BorderLayout());
        tableScrollPane.setViewport(new TableViewport());
        tableScrollPane.getViewport().add(conditionTable, null);
		// The listener gets this panel, as do the table listeners and key actions below, so they
		// can call back into it.
		tableScrollPane.getViewport().addMouseListener(new ViewportMouseListener(this));

        conditionTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Must be off: loadConditions calls setModel, which would otherwise rebuild the columns
        // from the model and discard the three configured in initColumns.
        conditionTable.setAutoCreateColumnsFromModel(false);
        conditionTable.addMouseListener(new ListDoubleClickHandler(this));
        conditionTable.getSelectionModel().addListSelectionListener(new SelectionListener(this));
        // Install 'ENTER' keyboard shortcut.
        conditionTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), messages[9]);
        // The input-map value and the action-map key must be the same object or string; both are
        // messages[9]. WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work while the table or
        // any component inside it has focus.
        conditionTable.getActionMap().put(messages[9], new EnterKeyAction(this));
        // Install 'INSERT' keyboard shortcut.
        conditionTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), messages[10]);
        conditionTable.getActionMap().put(messages[10], new InsertKeyAction(this));
        // Install 'DELETE' keyboard shortcut.
        conditionTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), messages[1]);
        // The Delete key's action key is messages[1], the same constant used as the delete
        // button's label.
        conditionTable.getActionMap().put(messages[1], new DeleteKeyAction(this));

        moveUpButton.setMnemonic('U');
        moveUpButton.setText(messages[8]);
        moveUpButton.addActionListener(new MoveUpListener(this));
        moveDownButton.setMnemonic('M');
        moveDownButton.setText(messages[6]);
        moveDownButton.addActionListener(new MoveDownListener(this));
        newButton.setMnemonic('N');
        newButton.setText(messages[2]);
        newButton.addActionListener(new AddConditionListener(this));
        editButton.setMnemonic('E');
        editButton.setText(messages[11]);
        editButton.addActionListener(new EditConditionListener(this));
        deleteButton.setMnemonic('D');
        deleteButton.setText(messages[1]);
        deleteButton.addActionListener(new DeleteConditionListener(this));

        matchAllButton.setMnemonic('M');
        matchAllButton.setText(messages[5]);
        matchAllButton.setSelected(true);
        matchAnyButton.setMnemonic('A');
        matchAnyButton.setText(messages[7]);
        matchGroup.add(matchAllButton);
        matchGroup.add(matchAnyButton);

        // The panel uses BorderLayout, so each of these three constants serves as the region
        // constraint for its child.
        this.add(matchPanel, messages[3]);
        this.add(tableScrollPane, messages[0]);
        this.add(buttonPanel, messages[4]);
        buttonPanel.add(moveUpButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        buttonPanel.add(moveDownButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // An empty panel with weightx 1.0 in grid column 2 absorbs the extra width. This keeps the
        // move buttons on the left and the new, edit and delete buttons on the right.
        buttonPanel.add(new JPanel(),
                new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(newButton,
                new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        buttonPanel.add(editButton,
                new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        buttonPanel.add(deleteButton,
                new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        matchPanel.add(matchAllButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        matchPanel.add(matchAnyButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        // Same filler trick: it keeps both radio buttons packed on the left.
        matchPanel.add(new JPanel(),
                new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * The property names set here match the ones the static block registers for the condition
     * class. Each column reads its cell value from that property of the row's condition bean.
     */
    protected void initColumns() {
        fieldColumn.setPropertyName(messages[19]);
        fieldColumn.setHeaderText(messages[15]);
        fieldColumn.setPreferredWidth(150);
        operatorColumn.setPropertyName(messages[20]);
        operatorColumn.setHeaderText(messages[18]);
        operatorColumn.setPreferredWidth(100);
        valueColumn.setPropertyName(messages[17]);
        valueColumn.setHeaderText(messages[16]);
        valueColumn.setPreferredWidth(200);
        TableColumnModel columnModel = conditionTable.getColumnModel();
        for (int i = 0; i < columns.length; i++) {
            columnModel.addColumn(columns[i]);
        }
    }

    /**
     * Swaps the selected row with its neighbour and moves the selection along, so repeated moves
     * keep following the same condition. For example, with row 2 selected, MOVE_UP gives target 1;
     * any other direction value counts as down. The method expects a selected row that has a
     * neighbour in that direction, which is the same rule updateMoveButtons uses to enable the
     * move buttons.
     */
    protected void moveRow(int direction) {
        int row = conditionTable.getSelectedRow();
        int targetRow = direction == MOVE_UP ? row - 1 : row + 1;
        FilterCondition fc = (FilterCondition)tableModel.getList().get(row);
        tableModel.getList().set(row, tableModel.getList().get(targetRow));
        tableModel.getList().set(targetRow, fc);
        tableModel.fireTableRowsUpdated(row, row);
        tableModel.fireTableRowsUpdated(targetRow, targetRow);
        conditionTable.setRowSelectionInterval(targetRow, targetRow);
        conditionTable.scrollRectToVisible(conditionTable.getCellRect(targetRow, 0, true));
        updateMoveButtons();
    }

    /**
     * A null existing condition asks the dialog for a new one. A null result adds nothing.
     * Otherwise the new condition is appended and selected: with three rows, it lands at index 3.
     */
    protected void addCondition() {
        FilterCondition newFc = com.jp.comp.grid.ConditionDialogs.showDialog(this, null,
            messages[12], grid, filterOptions);
        if (newFc != null) {
            tableModel.getList().add(newFc);
            int row = tableModel.getList().size() - 1;
            tableModel.fireTableRowsInserted(row, row);
            conditionTable.setRowSelectionInterval(row, row);
            conditionTable.scrollRectToVisible(conditionTable.getCellRect(row, 0, true));
            updateButtons();
        }
    }

    protected void editCondition() {
        // The button state acts as the guard, so keyboard and double-click paths obey the same
        // selection rule as the button.
        if (editButton.isEnabled()) {
            int row = conditionTable.getSelectedRow();
            // The returned object is not stored back into the list; only a repaint of the row is
            // signalled, so the row shows whatever its existing list entry holds.
            FilterCondition fc = com.jp.comp.grid.ConditionDialogs.showDialog(this,
                (FilterCondition)tableModel.getList().get(row), messages[14], grid, filterOptions);
            if (fc != null) {
                tableModel.fireTableRowsUpdated(row, row);
            }
        }
    }

    protected void deleteCondition() {
        if (deleteButton.isEnabled()
                && JOptionPane.showConfirmDialog(
                JOptionPane.getFrameForComponent(this),
                messages[13],
                JOptionPane.getFrameForComponent(this).getTitle(),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            int row = conditionTable.getSelectedRow();
            tableModel.getList().remove(row);
            tableModel.fireTableRowsDeleted(row, row);
            // Keeps a selection after deleting the last row. With rows 0 to 2, deleting row 2
            // leaves size 2, so row 1 is selected. Deleting the only row gives -1, and nothing is
            // selected.
            if (row >= tableModel.getList().size()) {
                row--;
            }
            if (row >= 0) {
                conditionTable.setRowSelectionInterval(row, row);
            }
            updateButtons();
        }
    }

    /**
     * Edit and delete need at least one row and a selection.
     */
    protected void updateButtons() {
        editButton.setEnabled(conditionTable.getRowCount() > 0 && conditionTable.getSelectedRow() != -1);
        deleteButton.setEnabled(conditionTable.getRowCount() > 0 && conditionTable.getSelectedRow() != -1);
        updateMoveButtons();
    }

    protected void updateMoveButtons() {
        // Up needs a selection above the first row; down needs a selection above the last row.
        // With three rows: row 0 allows only down, row 1 allows both, row 2 allows only up.
        moveUpButton.setEnabled(tableModel.getList().size() > 0 && conditionTable.getSelectedRow() > 0);
        moveDownButton.setEnabled(tableModel.getList().size() > 0 && conditionTable.getSelectedRow() != -1 && conditionTable.getSelectedRow() < tableModel.getList().size() - 1);
    }

    protected Object getDisplayValue(FilterCondition fc) {
        FilterValueViewer fvv = getValueViewer(fc);
        // With no viewer registered for this condition, the raw value is shown.
        return fvv == null ? fc.getValue() : fvv.getValue(fc.getValue());
    }

    protected FilterValueViewer getValueViewer(FilterCondition fc) {
        // The data type is looked up first by the column's model index; only if that finds nothing
        // is the grid model's column class used.
        FilterDataType fdt = grid.getFilterRegistry()
            .getDataTypeByColumnType(fc.getColumnModelIndex());
        if (fdt == null) {
            fdt = grid.getFilterRegistry()
                .getDataTypeByColumnType(
                grid.getModel().getColumnClass(fc.getColumnModelIndex()));
        }
        return grid.getFilterRegistry().getFilterValueViewer(fdt, fc.getOperator(), fc.getColumnModelIndex());
    }

    public void loadConditions() {
        // The condition class is loaded on first use and cached in the static field that the
        // static block also fills.
        conditionTable.setModel(tableModel = new BeanTableModel(columns, conditionClass == null ? (conditionClass = classForName(messages[21])) : conditionClass, null, this));
        // The filter's condition list is copied, so additions, removals and reorderings go to the
        // copy, not the filter's own list, until saveConditions.
        tableModel.setDataList(new ArrayList(filterHolder.getFilter().getConditions()));
        if (filterHolder.getFilter().isMatchAll()) {
            matchAllButton.setSelected(true);
        } else {
            matchAnyButton.setSelected(true);
        }
        // The first row is selected when there is one, so edit and delete are usable straight
        // after loading.
        if (conditionTable.getRowCount() > 0) {
            conditionTable.setRowSelectionInterval(0, 0);
        }
        updateButtons();
    }

    public void saveConditions() {
        // The model's list is expected to be a BoundList; its contained list is the plain list
        // handed to the filter.
        filterHolder.getFilter().setConditions(((BoundList)tableModel.getList()).getContainedList());
        filterHolder.getFilter().setMatchAll(matchAllButton.isSelected());
    }

    public void clearConditions() {
        // Only the table and radio buttons are reset; the filter keeps its conditions until
        // saveConditions is called.
        tableModel.setDataList(new ArrayList());
        matchAllButton.setSelected(true);
        updateButtons();
    }

    public boolean isInputValid() {
        // No per-panel check: any set of conditions, including none, is accepted.
        return true;
    }

    public void requestFocus() {
        // Focus goes to the table, which makes the Enter, Insert and Delete bindings active.
        conditionTable.requestFocus();
    }

    /**
     * moveRow compares only against MOVE_UP, so any other value moves down.
     */
    protected static final int MOVE_UP = 0;
    protected static final int MOVE_DOWN = 1;

    /**
     * Filled lazily by the conditional expressions below, so each class is looked up once.
     */
    static Class conditionClass, headerClass, operatorClass, valueClass;

    static {
        // Registers a property type for each of the three condition properties shown as columns.
        // It runs after messages is initialized because it appears later in the class.
        dev.PropertyRegistry.getInstance().register((conditionClass == null ? (conditionClass = classForName(messages[21])) : conditionClass), messages[19], (headerClass == null ? (headerClass = classForName(decode(prepare("")))) : headerClass));
        dev.PropertyRegistry.getInstance().register((conditionClass == null ? (conditionClass = classForName(messages[21])) : conditionClass), messages[20], (operatorClass == null ? (operatorClass = classForName(decode(prepare("")))) : operatorClass));
        dev.PropertyRegistry.getInstance().register((conditionClass == null ? (conditionClass = classForName(messages[21])) : conditionClass), messages[17], (valueClass == null ? (valueClass = classForName(decode(prepare("")))) : valueClass));
    }

    static Class classForName(String name) {
        try {
            // The checked exception is turned into an Error, so a missing class can be thrown from
            // static initializers and field initializers without a throws clause.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Masks the first character of a one-character constant; longer ones pass unchanged.
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        // A single character is XOR-ed with 0xb here and then again with the position-0 key in
        // decode. Empty and longer arrays are returned as they are.
        if (chars.length < 2) {
            if (chars.length != 0) {
                chars[0] ^= 0xb;
                return chars;
            }
        }
        return chars;
    }

    // Restores a string constant by XOR-ing each character with a repeating key.
    private static String decode(char[] chars) {
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key repeats every five characters by position: index 7 uses 7 % 5 = 2, key 95.
            // XOR is its own inverse, so applying the same key again restores the input.
            switch (i % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] ^= key;
            i++;
        }
        // intern() makes equal restored constants share one String instance.
        return new String(chars).intern();
    }

}
