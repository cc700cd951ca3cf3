/*
 * A Swing panel for editing a tree of rule conditions, in which each ComplexCondition holds an
 * ordered list of child conditions and BasicCondition objects are the leaves. setRootCondition
 * mirrors that object graph into a DefaultTreeModel, and every add, edit, delete or move then
 * changes the condition lists and the tree nodes together, so the child index in the list matches
 * the child index in the tree. The current tree selection decides which condition and parent each
 * operation acts on, and selection changes re-enable the buttons. Button clicks, popup-menu
 * actions and the Enter and Delete keys all reach the same edit methods. Basic conditions are
 * edited through ConditionDialogHelper and complex ones through ConditionDialog, and
 * setRootCondition must run before any edit so that the tree root holds a ComplexCondition.
 */
package dev.gui.rule;

import dev.gui.actions.BasicAction;
import dev.gui.IconLoader;
import dev.gui.DialogUtil;
import dev.gui.TreePopupHandler;
import dev.gui.ActionMouseListener;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ActionRegistry;
import dev.kit.appshell.actions.ObjectAction;
import dev.kit.appshell.comp.menu.ActionPopupMenu;
import dev.util.rule.BasicCondition;
import dev.util.rule.ComplexCondition;
import dev.util.rule.Condition;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ConditionEditorPanel extends JPanel implements ActionListener, TreeSelectionListener {
    /**
     * Builds and edits basic conditions through its own dialog, and holds the ConditionContext
     * that supplies labels and value rules.
     */
    protected ConditionDialogHelper conditionDialogHelper;

    /**
     * The JPanel constructor calls updateUI before this class's constructor body has assigned the
     * helper, so the null check is needed on that first call. Later look-and-feel changes are
     * passed on to the helper's components as well.
     */
    public void updateUI() {
        super.updateUI();
        if (conditionDialogHelper != null)
            javax.swing.SwingUtilities.updateComponentTreeUI(conditionDialogHelper);
    }

    public ConditionContext getConditionSource() {
        return conditionDialogHelper.getConditionContext();
    }

    public void setConditionSource(ConditionContext cs) {
        conditionDialogHelper.setConditionContext(cs);
    }

    public ConditionEditorPanel() {
        this(ConditionContext.getDefault());
    }

    /**
     * The field initializers, including the buttons, actions and strings-based tree root, run
     * before this body, so initComponents can already use editAction and newComplexButton.
     */
    public ConditionEditorPanel(ConditionContext cs) {
        conditionDialogHelper = new ConditionDialogHelper(cs);
        try {
            initComponents();
            initActions();
            initPopupMenu();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the label defined in the condition context for the given name, or the name itself.
     */
    protected String getLabel(String name) {
        // The labels object is looked up by the column name, and the name itself is returned when
        // the context has no entry for it.
        ConditionLabels cl = getConditionSource().getLabels(name);
        return cl != null ? cl.getLabel() : name;
    }

    /**
     * Formats value specified in condition according to value rules defined in 
     * condition labels object.
     */
    protected String formatValue(BasicCondition cond, String columnName, Object value) {
        ConditionLabels cl = getConditionSource().getLabels(columnName);
        String ret = null;
        if (cl != null && cl.getValueRules() != null && cl.getValueRules().length > 0) {
            // The first value rule that matches wins, because the loop stops as soon as ret is
            // set. For example, with rules [a, b] where both match, a's label is used.
            for(int i = 0; ret == null && i < cl.getValueRules().length; i++) {
                ValueRule vr = cl.getValueRules()[i];
                if (vr.matches(value))
                    ret = vr.getLabel();
            }
        }
        // With no labels, no rules or no matching rule, the raw value is rendered by
        // BasicCondition.valueToString.
        return (ret != null) ? ret : BasicCondition.valueToString(value);
    }

    /**
     * Returns string description of condition
     */
    protected String describeCondition(BasicCondition cond) {
        // Builds the text from fixed pieces of the strings table around the operands: a column
        // operand is shown by its label, and a literal value is wrapped between strings[10] and
        // strings[12].
        String ret = strings[11];
        if (cond.getLeftColumn() != null)
            ret += getLabel(cond.getLeftColumn());
        else
            ret += strings[10] + BasicCondition.valueToString(cond.getLeftValue()) + strings[12];

        ret += strings[14] + " " + cond.getOperatorText(cond.getOperator()) +
               strings[12];
        // Operators without a right operand stop after the operator text. A literal right value is
        // formatted with the left column's value rules, because it is compared against that
        // column.
        if (cond.hasRightOperand(cond.getOperator())) {
            if (cond.getRightColumn() != null)
                ret += getLabel(cond.getRightColumn());
            else
                ret += strings[10] + ((cond.getLeftColumn() != null) ? formatValue(cond, cond.getLeftColumn(), cond.getRightValue())
                                                         : BasicCondition.valueToString(cond.getRightValue()))
                       + strings[12];
        }
        ret += strings[13] ;
        return ret;
    }

    public static final ImageIcon newIcon = IconLoader.load(
                                                         ConditionEditorPanel.class, xorChar(toXorChars("")));
    public static final ImageIcon newComplexIcon = IconLoader.load(
                                                         ConditionEditorPanel.class, xorChar(toXorChars("")));
    public static final ImageIcon deleteIcon = IconLoader.load(
                                                         ConditionEditorPanel.class, xorChar(toXorChars("")));

    GridBagLayout layout = new GridBagLayout();
    JLabel treeLabel = new JLabel();
    JScrollPane treeScroll = new JScrollPane();
    JTree tree = new JTree();
    JPanel buttonPanel = new JPanel();
    JButton downButton = new JButton();
    JButton upButton = new JButton();
    JButton deleteButton = new JButton();
    GridBagLayout buttonLayout = new GridBagLayout();
    JButton editButton = new JButton();
    JButton newConditionButton = new JButton();
    protected ConditionDialog conditionDialog = new ConditionDialog();
    protected DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode(strings[19]));
    protected ComplexCondition rootCondition;



    /**
     * Sets up the tree with its renderer and hidden root, wires every button to actionPerformed,
     * and lays out the label, the scrolling tree and the button column.
     */
    private void initComponents() throws Exception {
        // --------- Tree ----------------------------------------------------
        tree.setCellRenderer(new ConditionTreeRenderer(this));
        // Edit, delete, up and down start disabled because nothing is selected yet. updateButtons
        // enables them once a selection exists.
        tree.setModel(treeModel);
        tree.setRootVisible(false);
        // ----------- New Button -------------------------------------------
        newConditionButton.addActionListener(this);
        // --------------- Edit button -------------------------------------
        editButton.setEnabled(false);
        editButton.setMnemonic('E');
        editButton.addActionListener(this);
        // --- Delete button ---------------------
        deleteButton.setEnabled(false);
        deleteButton.setMnemonic('D');
        deleteButton.addActionListener(this);
         //-----------  Up button  -----------------------------------
        upButton.setEnabled(false);
        upButton.addActionListener(this);
        // --------------- Down Button  ---------------------------
        downButton.setEnabled(false);
        downButton.setMnemonic('W');
        downButton.addActionListener(this);
        // ----------- General layout ---------------------------------
        this.setLayout(layout);
        treeLabel.setDisplayedMnemonic('C');
        treeLabel.setLabelFor(tree);
        treeLabel.setText(strings[1]);
        // A zero preferred size leaves sizing to the enclosing container. showDialog replaces it
        // with 500x300.
        this.setPreferredSize(new Dimension(0, 0));
        downButton.setText(strings[7]);
        upButton.setToolTipText("");
        upButton.setMnemonic('U');
        upButton.setText(strings[2]);
        deleteButton.setText(strings[9]);
        buttonPanel.setLayout(buttonLayout);
        editButton.setText(strings[4]);
        newConditionButton.setToolTipText(strings[6]);
        newConditionButton.setMnemonic('N');
        newConditionButton.setText(strings[3]);
        // A mouse gesture on the tree, as handled by ActionMouseListener, triggers editAction.
        // editAction is already set because field initializers run before the constructor body.
        tree.addMouseListener(new ActionMouseListener(editAction));
        tree.addTreeSelectionListener(this);
        newComplexButton.setToolTipText(strings[5]);
        newComplexButton.setMnemonic('X');
        newComplexButton.setText(strings[8]);
        newComplexButton.addActionListener(this);
        treeScroll.getViewport().add(tree);
        this.add(treeLabel,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Only the tree scroll pane has nonzero weights, so it takes all extra space while the
        // button column stays at its preferred size in the top-left.
        this.add(treeScroll,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
        this.add(buttonPanel,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The buttons are added out of order, but gridy fixes the visual order: new, new complex,
        // edit, delete, up, down. The larger top inset on up (15) separates the move pair from the
        // others.
        buttonPanel.add(newConditionButton,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        buttonPanel.add(deleteButton,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
        buttonPanel.add(downButton,     new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        buttonPanel.add(upButton,    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
        buttonPanel.add(newComplexButton,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        buttonPanel.add(editButton,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    }

    JButton newComplexButton = new JButton();

    /**
     * The branches are independent ifs that each compare the event source, so exactly one applies
     * for any of the six buttons.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == newConditionButton)
            addCondition();
        if (e.getSource() == newComplexButton)
            addComplexCondition();
        if (e.getSource() == editButton)
            editSelected();
        if (e.getSource() == deleteButton)
            deleteSelected();
        if (e.getSource() == upButton)
            moveUp();
        if (e.getSource() == downButton)
            moveDown();
    }

    /**
     * Adds new condition to current parent cond or to selected if it is complex.
     */
    protected void addCondition() {
        // The parent defaults to the selected node's parent condition, or the root when nothing is
        // selected. A selected complex condition other than the root can instead receive the new
        // condition if the user chooses that in the dialog.
        ComplexCondition parentCond = getCurrentParent();
        Condition sel = getSelectedCondition();
        boolean canAddToSelected = sel instanceof ComplexCondition && sel != rootCondition;
        // A null result means the dialog was cancelled, and then nothing is inserted.
        BasicCondition newCond = conditionDialogHelper.showDialog(this, null, canAddToSelected);
        if (newCond != null) {
            insertCondition(parentCond, newCond, canAddToSelected && conditionDialogHelper.isAddToSelected());
        }
    }

    protected void addComplexCondition() {
        ComplexCondition parentCond = getCurrentParent();
        Condition sel = getSelectedCondition();
        boolean canAddToSelected = sel instanceof ComplexCondition && sel != rootCondition;
        ComplexCondition newCond = new ComplexCondition();
        // The new, empty ComplexCondition is inserted only when the dialog returns true.
        if (conditionDialog.showDialog(this, newCond, true, canAddToSelected)) {
            insertCondition(parentCond, newCond, canAddToSelected && conditionDialog.isAddToSelected());
        }
    }

    /**
     * Appends to the end of both the condition list and the tree node's children, so list index
     * and child index stay equal. When addToSelected is true, both the target condition and the
     * target node switch to the selection, so the two stay in step.
     */
    private void insertCondition(ComplexCondition parentCond, Condition newCond, boolean addToSelected) {
        DefaultMutableTreeNode nd = getParentNode();
        if (addToSelected) {
            parentCond = (ComplexCondition)getSelectedCondition();
            nd = getSelectedNode();
        }
        parentCond.getConditions().add(newCond);
        DefaultMutableTreeNode newNd = new DefaultMutableTreeNode(newCond);
        treeModel.insertNodeInto(newNd, nd, nd.getChildCount());
        // Selecting the new node moves later operations onto it and refreshes the buttons through
        // valueChanged.
        tree.setSelectionPath(new TreePath(newNd.getPath()));
    }

    protected DefaultMutableTreeNode getSelectedNode() {
        TreePath tp = tree.getSelectionPath();
        return tp != null ? (DefaultMutableTreeNode)tp.getLastPathComponent() : null;
    }

    /**
     * With a selection, this returns the selected node's parent node; otherwise it returns the
     * model root. It mirrors getCurrentParent, which does the same for condition objects.
     */
    protected DefaultMutableTreeNode getParentNode() {
        TreePath tp = tree.getSelectionPath();
        return tp != null ? (DefaultMutableTreeNode)tp.getParentPath().getLastPathComponent()
                                : (DefaultMutableTreeNode)treeModel.getRoot();
    }

    protected void editSelected() {
        Condition selected = getSelectedCondition();
        if (selected != null) {
            if (selected instanceof BasicCondition) {
                BasicCondition bc = (BasicCondition)selected;
                // The dialog may either edit bc in place and return it, or return a different
                // object.
                BasicCondition result = conditionDialogHelper.showDialog(this, bc, false);
                if (result != null) {
                    // The same object only needs a repaint of its node.
                    if (result == bc) {
                        treeModel.nodeChanged(getSelectedNode());
                    } else {
                        // A replacement object takes the old one's position in the parent list,
                        // and the existing node gets it as its user object, so the tree structure
                        // is unchanged.
                        ComplexCondition parentCond = getCurrentParent();
                        int index = parentCond.getConditions().indexOf(selected);
                        parentCond.getConditions().remove(selected);
                        parentCond.getConditions().add(index, result);
                        DefaultMutableTreeNode nd = getSelectedNode();
                        nd.setUserObject(result);
                        treeModel.nodeChanged(nd);
                    }
                }

            }
            if (selected instanceof ComplexCondition) {
                ComplexCondition cc = (ComplexCondition)selected;
                // For a complex condition, the node is reported as structurally changed. Its child
                // nodes are not rebuilt from the condition's list here.
                if (conditionDialog.showDialog(this, cc, false, false))
                    treeModel.nodeStructureChanged(getSelectedNode());
            }
        }
    }

    protected void deleteSelected() {
        Condition selected = getSelectedCondition();
        if (selected != null) {
            getCurrentParent().getConditions().remove(selected);
            DefaultMutableTreeNode nd = getSelectedNode();
            // The row is read before the node is removed so that selection can move to the row
            // that follows. For example, deleting row 2 of three rows leaves two rows, so row is
            // clamped to 1 and the new last row is selected.
            int row = tree.getRowForPath(new TreePath(nd.getPath()));
            treeModel.removeNodeFromParent(nd);
            if (row >= tree.getRowCount())
                row = tree.getRowCount() - 1;
            // When no rows remain, the selection is left empty and the buttons become disabled.
            if (tree.getRowCount() > 0)
                tree.setSelectionRow(row);
        }
    }

    /**
     * Moves selected condition down in current parent condition.
     */
    protected void moveDown() {
        Condition sel = getSelectedCondition();
        if (sel != null) {
            ComplexCondition parentCond = getCurrentParent();
            int index = parentCond.getConditions().indexOf(sel);
            // The last child cannot move down. For example, with three children, index 2 is left
            // as it is.
            if (index < parentCond.getConditions().size() - 1) {
                moveCondition(sel, parentCond, index + 1);
            }
        }
    }

    /**
     * The condition is reordered in its parent list first, and then the node is removed and
     * reinserted at the same index. The parent node is read while the selection still exists,
     * because removing the node from the tree drops the selection.
     */
    private void moveCondition(Condition sel, ComplexCondition parentCond, int index) {
        parentCond.getConditions().remove(sel);
        parentCond.getConditions().add(index, sel);
        DefaultMutableTreeNode nd = getSelectedNode();
        // Removing and reinserting the node can change its expanded state, so that state is
        // recorded here and restored after reinsertion.
        boolean expanded = tree.isExpanded(new TreePath(nd.getPath()));
        DefaultMutableTreeNode ndParent = getParentNode();
        treeModel.removeNodeFromParent(nd);
        treeModel.insertNodeInto(nd, ndParent, index);
        TreePath tp = new TreePath(nd.getPath());
        tree.setSelectionPath(tp);
        if (expanded != tree.isExpanded(tp))
            if (expanded)
                tree.expandPath(tp);
            else
                tree.collapsePath(tp);
    }

    /**
     * Moves selected condition up in current parent condition.
     */
    protected void moveUp() {
        Condition sel = getSelectedCondition();
        if (sel != null) {
            ComplexCondition parentCond = getCurrentParent();
            int index = parentCond.getConditions().indexOf(sel);
            // Index 0 is already first, so it is not moved.
            if (index > 0) {
                moveCondition(sel, parentCond, index - 1);
            }
        }
    }

    /**
     * Casts the parent node's user object to ComplexCondition, or the root node's when nothing is
     * selected. That cast needs a root built by setRootCondition.
     */
    public ComplexCondition getCurrentParent() {
        ComplexCondition parentCond = null;
        TreePath tp = tree.getSelectionPath();
        if (tp != null)
            parentCond = (ComplexCondition)((DefaultMutableTreeNode)tp.getParentPath().
                                getLastPathComponent()).getUserObject();
        else
            parentCond = (ComplexCondition)((DefaultMutableTreeNode)treeModel.getRoot()).getUserObject();
        return parentCond;
    }

    /**
     * Returns condition selected in tree or null.
     */
    public Condition getSelectedCondition() {
        TreePath tp = tree.getSelectionPath();
        return tp != null ? (Condition)((DefaultMutableTreeNode)tp.getLastPathComponent()).getUserObject()
                                : null;
    }

    public void valueChanged(TreeSelectionEvent e) {
        updateButtons();
    }

    /**
     * Up and down are enabled only when a sibling exists on that side. For example, the first
     * child can move down but not up.
     */
    protected void updateButtons() {
        // --- init buttons
        DefaultMutableTreeNode nd = tree.getSelectionPath() != null ? (DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent()
                                        : null;
        boolean hasSelection = nd != null;
        editButton.setEnabled(hasSelection);
        deleteButton.setEnabled(hasSelection);
        if (hasSelection) {
            upButton.setEnabled(nd.getPreviousSibling() != null);
            downButton.setEnabled(nd.getNextSibling() != null);
        } else {
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        }
    }

    public ComplexCondition getRootCondition() {
        return rootCondition;
    }

    /**
     * The old root's children are cleared and reported as changed, and then buildTree installs a
     * fresh root node for rootCondition through treeModel.setRoot. rootCondition must not be null,
     * because its conditions list is read.
     */
    public void setRootCondition(ComplexCondition rootCondition) {
        this.rootCondition = rootCondition;
        // ---- Rebuild tree from root condition -----
        DefaultMutableTreeNode rootNd = (DefaultMutableTreeNode)treeModel.getRoot();
        rootNd.removeAllChildren();
        buildTree(null, rootCondition);
        treeModel.nodeStructureChanged(rootNd);
        // The first visible row is selected only when there is at least one child, which enables
        // the buttons for it.
        if (!rootCondition.getConditions().isEmpty())
            tree.setSelectionRow(0);
    }

    /**
     * A complex condition gets a node, which becomes the model root when nd is null, and its
     * children are added recursively in list order. Any other condition becomes a leaf under nd,
     * so a top-level call must pass a complex condition.
     */
    protected void buildTree(DefaultMutableTreeNode nd, Condition cond) {
        if (cond instanceof ComplexCondition) {
            ComplexCondition comp = (ComplexCondition)cond;
            DefaultMutableTreeNode cnd = new DefaultMutableTreeNode(cond);
            if (nd != null) {
                nd.add(cnd);
            } else {
                treeModel.setRoot(cnd);
            }
            for(Iterator i = comp.getConditions().iterator(); i.hasNext(); ) {
                Condition curCond = (Condition)i.next();
                buildTree(cnd, curCond);
            }
        } else {
            nd.add(new DefaultMutableTreeNode(cond));
        }
    }

    // ===================== Action/Popup menu code ===================

    protected BasicAction editAction = new ObjectAction(this, strings[16]);
    /**
     * These action objects take the panel as target together with their names from the strings
     * table. The edit and delete names are reused below as ActionMap keys.
     */
    protected BasicAction deleteAction = new ObjectAction(this, strings[15]);
    protected BasicAction moveUpAction = new ObjectAction(this, strings[17]);
    protected BasicAction moveDownAction = new ObjectAction(this, strings[18]);

    protected void initActions() {
        // The registry sets up standard edit, delete and move actions, and the two move actions
        // then get their own texts and descriptions.
        ActionRegistry.initEditAction(editAction);
        ActionRegistry.initDeleteAction(deleteAction);
        ActionRegistry.initMoveAction(moveUpAction);
        moveUpAction.setText(strings[20]);
        moveUpAction.setDescription(strings[22]);
        ActionRegistry.initMoveAction(moveDownAction);
        moveDownAction.setText(strings[23]);
        moveDownAction.setDescription(strings[21]);
        // --- Bind action to tree
        tree.getActionMap().put(strings[16], editAction);
        tree.getInputMap().put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), strings[16]);
        tree.getActionMap().put(strings[15], deleteAction);
        tree.getInputMap().put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), strings[15]);
    }

    protected void initPopupMenu() {
        // The popup holds two groups: a move submenu, with mnemonic N, containing up and down, and
        // then edit and delete.
        ActionGroup rootGroup = new ActionGroup();
        ActionGroup editGroup = new ActionGroup();
        ActionGroup moveGroup = new ActionGroup(strings[0], KeyEvent.VK_N);
        moveGroup.setPopup(true);
        moveGroup.add(moveUpAction);
        moveGroup.add(moveDownAction);
        editGroup.add(moveGroup);
        rootGroup.add(editGroup);
        // --------- edit/delete group -----
        ActionGroup editDeleteGroup = new ActionGroup();
        editDeleteGroup.add(editAction);
        editDeleteGroup.add(deleteAction);
        rootGroup.add(editDeleteGroup);
        // ----------- make tree popup handler -----
        new TreePopupHandler(tree, new ActionPopupMenu(rootGroup), null, true);
    }

    public void edit_actionPerformed(Object src, String cmd) {
        editSelected();
    }

    /**
     * Enables edit only while a tree node is selected. The delete update below uses the same rule.
     */
    public void edit_actionUpdate(Object src, BasicAction action) {
        action.setEnabled(getSelectedNode() != null);
    }

    public void delete_actionPerformed(Object src, String cmd) {
        deleteSelected();
    }

    public void delete_actionUpdate(Object src, BasicAction action) {
        action.setEnabled(getSelectedNode() != null);
    }

    public void newCondition_actionPerformed(Object src, String cmd) {
        addCondition();
    }

    /**
     * Leaves the action's enabled state unchanged, because a new condition can be added with or
     * without a selection.
     */
    public void newCondition_actionUpdate(Object src, BasicAction action) {

    }

    public void newComplexCondition_actionPerformed(Object src, String cmd) {
        addComplexCondition();
    }

    public void newComplexCondition_actionUpdate(Object src, BasicAction action) {

    }

    /**
     * Gives the panel a usable size and border, loads the condition into the tree, and returns
     * true only when DialogUtil.showDialog reports 1.
     */
    public boolean showDialog(java.awt.Component owner, String title, ComplexCondition condition) {
        this.setPreferredSize(new Dimension(500, 300));
        this.setBorder(new javax.swing.border.EmptyBorder(10, 5, 10, 5));
        setRootCondition(condition);
        return DialogUtil.showDialog(owner, title, this) == 1;
    }

    /**
     * The table has 24 entries, indexed 0 to 23, and each entry is produced by xorChar. Every
     * label, tooltip and action name in this class is taken from it by index.
     */
    private static final String[] strings =
        {
        xorChar(toXorChars("")), xorChar(toXorChars("")), xorChar(toXorChars("")), xorChar(toXorChars("")),
        xorChar(toXorChars("")), xorChar(toXorChars("")),
        xorChar(toXorChars("")), xorChar(toXorChars("")), xorChar(toXorChars("")),
        xorChar(toXorChars("")), xorChar(toXorChars("")), xorChar(toXorChars("")),
        xorChar(toXorChars("")), xorChar(toXorChars("")),
        xorChar(toXorChars("")), xorChar(toXorChars("")), xorChar(toXorChars("")),
        xorChar(toXorChars("")), xorChar(toXorChars("")), xorChar(toXorChars("")),
        xorChar(toXorChars("")), xorChar(toXorChars("")),
        xorChar(toXorChars("")), xorChar(toXorChars(""))
              };

    /**
     * Returns the characters of s. A single-character string also has its one character XORed with
     * 0x5b before xorChar masks it again.
     */
    private static char[] toXorChars(String s) {
        char[] cs = s.toCharArray();
        // a single character gets an extra mask
        if (cs.length == 1) {
            cs[0] ^= 0x5b;
        }
        return cs;
    }

    /**
     * XORs each character with a key chosen by its position modulo 5, so positions 0 to 4 use 19,
     * 60, 100, 69 and 91, and position 5 uses 19 again. The result is interned, so equal results
     * share one String instance.
     */
    private static String xorChar(char[] cs) {
        int i = 0;
        while (i < cs.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 91;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        }
        return new String(cs).intern();
    }

}
