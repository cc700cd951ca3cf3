/*
 * Renders condition tree nodes by their user object: a basic condition as the editor panel
 * describes it, a complex one by its logic text, then hands that text to the default renderer for
 * its icon and selection look.
 */
package dev.gui.rule;

import dev.util.rule.BasicCondition;
import dev.util.rule.ComplexCondition;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a basic condition as its editor panel describes it and a complex one by its logic.
 */
public class ConditionTreeRenderer extends DefaultTreeCellRenderer {

    protected ConditionEditorPanel panel;

    public ConditionTreeRenderer(ConditionEditorPanel panel) {
        this.panel = panel;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        // Every node must be a DefaultMutableTreeNode; any other user object leaves the node
        // itself as the value.
        Object cond = ((DefaultMutableTreeNode) value).getUserObject();
        if (cond instanceof BasicCondition) {
            value = panel.describeCondition((BasicCondition) cond);
        } else if (cond instanceof ComplexCondition) {
            value = ((ComplexCondition) cond).getLogicText();
        }
        return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    }
}
