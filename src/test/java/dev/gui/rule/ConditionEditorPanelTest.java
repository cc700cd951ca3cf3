/*
 * Drives the condition editor panel by clicking its buttons, with modal dialogs answered from
 * another thread. After each edit it checks that the JTree and the ComplexCondition model hold the
 * same conditions in the same order. It also checks which buttons are enabled for a selection and
 * how conditions are described with context labels.
 */
package dev.gui.rule;

import static org.junit.Assert.*;

import dev.gui.DialogAnswer;
import dev.util.rule.BasicCondition;
import dev.util.rule.ComplexCondition;
import dev.util.rule.Condition;

import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class ConditionEditorPanelTest {

    @Rule
    public Timeout timeout = Timeout.seconds(30);

    /**
     * A new panel per test, built on an empty context.
     */
    ConditionEditorPanel panel = new ConditionEditorPanel(new ConditionContext());

    /** The conditions the tree shows under a node, in order. */
    static String shown(TreeModel model, Object node) {
        // Walks the tree recursively: a complex node adds its logic text and then its children in
        // brackets, and a basic node adds "(" value ")". For example, a tree gives
        // "[(a)AND[(b)](c)]".
        String s = "";
        for (int i = 0; i < model.getChildCount(node); i++) {
            Object child = model.getChild(node, i);
            Condition c = (Condition) ((DefaultMutableTreeNode) child).getUserObject();
            s += c instanceof ComplexCondition ? ((ComplexCondition) c).getLogicText() + shown(model, child)
                                                : "(" + ((BasicCondition) c).getRightValue() + ")";
        }
        return "[" + s + "]";
    }

    /** The conditions a complex condition holds, in order. */
    static String held(ComplexCondition cc) {
        // Same walk as shown, but over the model's condition lists, so equal strings prove that
        // tree and model agree.
        String s = "";
        for (Object c : cc.getConditions()) {
            s += c instanceof ComplexCondition ? ((ComplexCondition) c).getLogicText() + held((ComplexCondition) c)
                                                : "(" + ((BasicCondition) c).getRightValue() + ")";
        }
        return "[" + s + "]";
    }

    /**
     * The OK answer must be queued before the click, because the click opens a modal dialog that
     * blocks until it is answered.
     */
    void addBasic(final String column, final int operator, final String value) {
        DialogAnswer.ok(() -> {
            panel.conditionDialogHelper.columnCombo.setSelectedItem(column);
            panel.conditionDialogHelper.operatorCombo.setSelectedIndex(operator);
            panel.conditionDialogHelper.valueField.setText(value);
        });
        panel.newConditionButton.doClick();
    }

    void assertShown(String expected, ComplexCondition root) {
        TreeModel model = panel.tree.getModel();
        assertEquals(expected, shown(model, model.getRoot()));
        assertEquals(expected, held(root));
    }

    @Test
    public void editingChangesTheConditionAsTheTreeShows() {
        ComplexCondition root = new ComplexCondition();
        panel.setRootCondition(root);
        assertFalse(panel.editButton.isEnabled());

        addBasic("age", BasicCondition.GREATER, "18");
        addBasic("name", BasicCondition.EQUAL, "bob");
        assertShown("[(18)(bob)]", root);
        BasicCondition bob = (BasicCondition) root.getConditions().get(1);
        assertEquals("name", bob.getLeftColumn());
        assertEquals(BasicCondition.EQUAL, bob.getOperator());
        assertSame(bob, panel.getSelectedCondition());

        // Selecting the OR button makes the new complex condition an OR, which isAnd confirms.
        DialogAnswer.ok(() -> panel.conditionDialog.orButton.setSelected(true));
        panel.newComplexButton.doClick();
        ComplexCondition or = (ComplexCondition) root.getConditions().get(2);
        assertFalse(or.isAnd());
        // a condition added while a complex one is selected goes into it when asked
        addBasic("city", BasicCondition.IS_NULL, "ignored");
        assertShown("[(18)(bob)OR[(null)]]", root);

        // Row 1 is the bob condition, since the top rows are the root's children.
        panel.tree.setSelectionRow(1);
        DialogAnswer.ok(() -> panel.conditionDialogHelper.valueField.setText("ann"));
        panel.editButton.doClick();
        assertEquals("ann", bob.getRightValue());
        assertShown("[(18)(ann)OR[(null)]]", root);

        // Up swaps ann with 18. The two downs move ann past the OR node to the end.
        panel.upButton.doClick();
        assertShown("[(ann)(18)OR[(null)]]", root);
        panel.downButton.doClick();
        panel.downButton.doClick();
        assertShown("[(18)OR[(null)](ann)]", root);
        // Row 1 is now the OR node, and deleting it also removes the condition inside it.
        panel.tree.setSelectionRow(1);
        panel.deleteButton.doClick();
        assertShown("[(18)(ann)]", root);

        // cancelling leaves the condition as it was
        DialogAnswer.answer(d -> DialogAnswer.pane(d).setValue(javax.swing.JOptionPane.CANCEL_OPTION));
        panel.newConditionButton.doClick();
        assertShown("[(18)(ann)]", root);
    }

    @Test
    public void setRootConditionShowsTheTreeAndButtonsFollowTheSelection() {
        // An OR root holding a, an AND with b, and c, built directly in the model before the panel
        // sees it.
        ComplexCondition root = new ComplexCondition(false);
        ComplexCondition and = new ComplexCondition();
        List conds = root.getConditions();
        conds.add(cond("a"));
        conds.add(and);
        and.getConditions().add(cond("b"));
        conds.add(cond("c"));
        panel.setRootCondition(root);
        assertShown("[(a)AND[(b)](c)]", root);

        JTree tree = panel.tree;
        // setRootCondition selects the first row. Up is disabled there, and down is disabled on
        // the last row.
        assertEquals(0, tree.getSelectionRows()[0]);
        assertTrue(panel.editButton.isEnabled() && panel.deleteButton.isEnabled());
        assertFalse(panel.upButton.isEnabled());
        assertTrue(panel.downButton.isEnabled());
        tree.setSelectionRow(tree.getRowCount() - 1);
        assertTrue(panel.upButton.isEnabled());
        assertFalse(panel.downButton.isEnabled());
        tree.clearSelection();
        // With no selection only add stays usable, and new conditions would go to the root.
        assertFalse(panel.editButton.isEnabled() || panel.deleteButton.isEnabled() || panel.upButton.isEnabled());
        assertSame(root, panel.getCurrentParent());
    }

    @Test
    public void describesConditionsWithContextLabels() {
        ConditionContext context = new ConditionContext();
        // Level value "1" is shown as "Admin". A value with no rule, such as "2", is shown as it
        // is, and IS_NOT_NULL leaves the value out.
        context.setLabels("level", new ConditionLabels("Level", new ValueRule[] {new ValueRule("1", "Admin")}));
        panel.setConditionSource(context);
        BasicCondition c = new BasicCondition();
        c.setLeftColumn("level");
        c.setRightValue("1");
        assertTrue(panel.describeCondition(c).matches("Level.*=.*Admin.*"));
        c.setRightValue("2");
        assertTrue(panel.describeCondition(c).matches("Level.*=.*2.*"));
        c.setOperator(BasicCondition.IS_NOT_NULL);
        assertFalse(panel.describeCondition(c).contains("2"));
    }

    static BasicCondition cond(String value) {
        BasicCondition c = new BasicCondition();
        c.setLeftColumn("col");
        c.setRightValue(value);
        return c;
    }
}
