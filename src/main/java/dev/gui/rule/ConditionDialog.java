package dev.gui.rule;

import dev.gui.DialogUtil;
import dev.util.rule.ComplexCondition;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Edits the logic of a complex condition.
 */
public class ConditionDialog extends JPanel {

    JRadioButton andButton = new JRadioButton("AND");
    JRadioButton orButton = new JRadioButton("OR");
    /**
     * Starts checked and keeps its state between shows.
     */
    JCheckBox addToSelectedBox = new JCheckBox("Add to selected", true);

    public ConditionDialog() {
        super(new GridLayout(0, 1));
        // Grouped so exactly one of AND and OR is selected.
        ButtonGroup group = new ButtonGroup();
        group.add(andButton);
        group.add(orButton);
        add(andButton);
        add(orButton);
        add(addToSelectedBox);
    }

    /**
     * Shows the logic of the condition and sets it on OK.
     * @param canAddToSelected whether the choice to add to the selected condition is offered
     * @return true for OK
     */
    public boolean showDialog(Component owner, ComplexCondition cond, boolean isNew, boolean canAddToSelected) {
        andButton.setSelected(cond.isAnd());
        orButton.setSelected(!cond.isAnd());
        addToSelectedBox.setVisible(canAddToSelected);
        // On cancel the condition is left unchanged.
        if (DialogUtil.showDialog(owner, isNew ? "New condition group" : "Edit condition group", this) != 1) {
            return false;
        }
        // Only the logic is written back; isNew only picks the title.
        cond.setAnd(andButton.isSelected());
        return true;
    }

    public boolean isAddToSelected() {
        // False whenever the choice was hidden, whatever the box shows.
        return addToSelectedBox.isVisible() && addToSelectedBox.isSelected();
    }
}
