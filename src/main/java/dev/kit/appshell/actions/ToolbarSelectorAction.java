package dev.kit.appshell.actions;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Action shown in a toolbar as a label and a combo box; choosing an item performs the action.
 */
public abstract class ToolbarSelectorAction extends AbstractAction {
    protected JLabel fLabel = new JLabel();
    protected JComboBox fComboBox = new JComboBox();

    public ToolbarSelectorAction() {
        // Ties the label to the combo box so its mnemonic focuses the box.
        fLabel.setLabelFor(fComboBox);
        // Every selection, including one made in code, calls actionPerformed.
        fComboBox.addActionListener(this);
    }

    public JLabel getLabel() {
        return fLabel;
    }

    public JComboBox getComboBox() {
        return fComboBox;
    }
}
