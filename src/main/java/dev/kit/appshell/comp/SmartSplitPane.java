/*
 * Panel whose components are placed by a SmartSplitLayout under named constraints: a center, four
 * sides and a divider variant of each side. Pressing the mouse inside a divider's bounds starts a
 * drag that resizes that divider's owner by setting its preferred size and revalidating. Every
 * added component also reports mouse presses, which go to the split pane listeners by button.
 */
package dev.kit.appshell.comp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel laid out by a SmartSplitLayout: a center and stacked sides, each side with or without a
 * divider that can be dragged to resize it. Listeners are told of mouse presses on its components.
 */
public class SmartSplitPane extends JPanel {

    public static final String CENTER = "center";
    public static final String TOP = "top";
    public static final String TOP_DIVIDER = "topDivider";
    public static final String BOTTOM = "bottom";
    public static final String BOTTOM_DIVIDER = "bottomDivider";
    public static final String RIGHT = "right";
    public static final String RIGHT_DIVIDER = "rightDivider";
    public static final String LEFT = "left";
    public static final String LEFT_DIVIDER = "leftDivider";

    public static final Integer DEFAULT_CONSTRAINT = new Integer(0);

    public static final Map NAMED_CONSTRAINTS = new HashMap();

    public static final Dimension MIN_SIZE = new Dimension(0, 0);

    public static final Dimension MAX_SIZE = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

    static {
        // The order fixes the numbers: center is 0, and the divider variants get the even numbers
        // 2, 4, 6 and 8, which hasDividers and dragDivider depend on.
        String[] names = {CENTER, TOP, TOP_DIVIDER, BOTTOM, BOTTOM_DIVIDER, RIGHT, RIGHT_DIVIDER, LEFT, LEFT_DIVIDER};
        for (int i = 0; i < names.length; i++) {
            NAMED_CONSTRAINTS.put(names[i], new Integer(i));
        }
    }

    protected SmartSplitLayout splitLayout = new SmartSplitLayout();

    protected List splitListeners = new ArrayList();

    /**
     * Attached to each added component in addImpl, so a press on any child reaches fireButton with
     * that child.
     */
    protected MouseAdapter buttonHandler = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
            fireButton(e.getButton(), e.getComponent());
        }
    };

    // dragged divider: its owner, the owner's size and the mouse position when the drag began
    protected Component dragOwner;
    protected Dimension dragSize;
    protected int dragX, dragY;

    public SmartSplitPane() {
        setLayout(splitLayout);
        MouseAdapter dividerHandler = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // A press outside every divider clears the owner, so later drags do nothing; if
                // several bounds hold the point, the last one iterated wins.
                dragOwner = null;
                for (Iterator i = splitLayout.getDividerOwners().entrySet().iterator(); i.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) i.next();
                    if (((Rectangle) entry.getKey()).contains(e.getPoint())) {
                        dragOwner = (Component) entry.getValue();
                        // The owner's size and the press point are kept so that each drag is
                        // measured from the start, not from the previous event.
                        dragSize = dragOwner.getSize();
                        dragX = e.getX();
                        dragY = e.getY();
                    }
                }
            }

            public void mouseDragged(MouseEvent e) {
                if (dragOwner != null) {
                    dragDivider(e.getX() - dragX, e.getY() - dragY);
                }
            }
        };
        addMouseListener(dividerHandler);
        addMouseMotionListener(dividerHandler);
    }

    /**
     * Resizes the owner of the dragged divider by the distance the mouse moved.
     */
    protected void dragDivider(int dx, int dy) {
        Dimension size = new Dimension(dragSize);
        // Case 2 (added as topDivider) grows with downward motion, 4 (bottomDivider) and 6
        // (rightDivider) shrink with downward and rightward motion, and any other, leftDivider 8
        // included, grows rightward; a topDivider owner 100 high dragged 20 down becomes 120.
        switch (splitLayout.getConstraint(dragOwner).intValue()) {
            case 2:
                size.height += dy;
                break;
            case 4:
                size.height -= dy;
                break;
            case 6:
                size.width -= dx;
                break;
            default:
                size.width += dx;
                break;
        }
        // Sizes are clamped at 0, so dragging past the edge cannot give a negative size.
        size.width = Math.max(size.width, 0);
        size.height = Math.max(size.height, 0);
        ((JComponent) dragOwner).setPreferredSize(size);
        // The owner must be a JComponent; revalidate lets the layout apply the new preferred size.
        revalidate();
    }

    /**
     * Whether a visible component owns a divider; then the sides without one keep the same gap.
     */
    public boolean hasDividers() {
        for (int i = 0; i < getComponentCount(); i++) {
            Integer con = splitLayout.getConstraint(getComponent(i));
            // Only even, nonzero constraints are sides with dividers; hidden components are
            // ignored.
            if (getComponent(i).isVisible() && con != null && con.intValue() > 0 && con.intValue() % 2 == 0) {
                return true;
            }
        }
        return false;
    }

    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        comp.addMouseListener(buttonHandler);
    }

    public void addSplitPaneListener(SplitPaneListener l) {
        splitListeners.add(l);
    }

    protected void fireButton(int button, Component component) {
        for (Iterator i = splitListeners.iterator(); i.hasNext(); ) {
            SplitPaneListener l = (SplitPaneListener) i.next();
            // Listeners are called in the order they were added; presses of other buttons call
            // none.
            if (button == MouseEvent.BUTTON1) {
                l.onFirstButton(this, component);
            } else if (button == MouseEvent.BUTTON2) {
                l.onSecondButton(this, component);
            } else if (button == MouseEvent.BUTTON3) {
                l.onThirdButton(this, component);
            }
        }
    }
}
