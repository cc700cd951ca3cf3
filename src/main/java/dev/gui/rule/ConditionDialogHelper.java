/*
 * Panel that edits a BasicCondition in a modal OK/Cancel dialog. showDialog loads the column names
 * from the condition context and fills the column, operator and value fields from the given
 * condition, or from defaults. On OK it writes the fields back into that condition, or into a new
 * one. isAddToSelected reads the check box afterwards.
 */
package dev.gui.rule;

import dev.gui.DialogUtil;
import dev.util.rule.BasicCondition;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits a basic condition: column, operator and value.
 */
public class ConditionDialogHelper extends JPanel {

    /**
     * Must be set before showDialog, which rereads its column names on every call.
     */
    protected ConditionContext conditionContext;

    JComboBox columnCombo = new JComboBox();
    /**
     * The selected index is stored as the operator code, so these texts must follow
     * BasicCondition's operator numbering.
     */
    JComboBox operatorCombo = new JComboBox(BasicCondition.getOperatorTexts());
    JTextField valueField = new JTextField(15);
    JCheckBox addToSelectedBox = new JCheckBox("Add to selected", true);

    public ConditionDialogHelper(ConditionContext conditionContext) {
        super(new GridLayout(0, 1));
        this.conditionContext = conditionContext;
        // Editable, so a column missing from the context can still be typed in.
        columnCombo.setEditable(true);
        add(columnCombo);
        add(operatorCombo);
        add(valueField);
        add(addToSelectedBox);
    }

    public ConditionContext getConditionContext() {
        return conditionContext;
    }

    public void setConditionContext(ConditionContext conditionContext) {
        this.conditionContext = conditionContext;
    }

    /**
     * Shows the condition (a new one when null) and returns it set from the fields on OK, else null.
     * @param canAddToSelected whether the choice to add to the selected condition is offered
     */
    public BasicCondition showDialog(Component owner, BasicCondition cond, boolean canAddToSelected) {
        columnCombo.setModel(new DefaultComboBoxModel(conditionContext.getNames().toArray()));
        // Because the combo is editable, a column not in the model is still selected and shown as
        // its text.
        columnCombo.setSelectedItem(cond != null ? cond.getLeftColumn() : null);
        // A new condition starts with the EQUAL operator.
        operatorCombo.setSelectedIndex(cond != null ? cond.getOperator() : BasicCondition.EQUAL);
        valueField.setText(cond != null ? BasicCondition.valueToString(cond.getRightValue()) : "");
        addToSelectedBox.setVisible(canAddToSelected);
        if (DialogUtil.showDialog(owner, cond == null ? "New condition" : "Edit condition", this) != 1) {
            return null;
        }
        // On OK an existing condition is changed in place and returned; a null input yields a
        // fresh BasicCondition.
        BasicCondition result = cond != null ? cond : new BasicCondition();
        result.setLeftColumn((String) columnCombo.getSelectedItem());
        result.setOperator(operatorCombo.getSelectedIndex());
        // Operators without a right operand store null, dropping any leftover text; otherwise the
        // raw field text is kept.
        result.setRightValue(result.hasRightOperand(result.getOperator()) ? valueField.getText() : null);
        return result;
    }

    public boolean isAddToSelected() {
        // False whenever the box was hidden, whatever its checked state.
        return addToSelectedBox.isVisible() && addToSelectedBox.isSelected();
    }
}
