/*
 * Lays out the children of a SmartSplitPane by Integer edge codes. Top and bottom components are
 * placed first at full inner width, each using up central height. Left and right components then
 * fill the height that remains, and every center component receives the rectangle left over. Each
 * layout pass rebuilds the divider rectangles and records which component owns each one, for the
 * pane to read. Both layout methods cast the container to SmartSplitPane, so this layout works
 * only with that class.
 */
package dev.kit.appshell.comp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Constraint codes: 0 = center, 1/2 = top, 3/4 = bottom, 5/6 = right, 7/8 = left;
// the even codes above 0 own a draggable divider.
public class SmartSplitLayout implements LayoutManager2 {

    /**
     * Maps each component to its code. String names are converted through
     * SmartSplitPane.NAMED_CONSTRAINTS before they are stored, and null becomes
     * DEFAULT_CONSTRAINT.
     */
    protected HashMap constraints = new HashMap();

    /**
     * Gap-wide rectangles between a code 8 or code 6 component and the center, rebuilt on every
     * layoutContainer call.
     */
    protected List verticalDividers = new ArrayList();

    /**
     * Gap-tall rectangles spanning the inner width, one for each code 2 or code 4 component,
     * rebuilt on every layout pass.
     */
    protected List horizontalDividers = new ArrayList();

    /**
     * Keys are divider rectangles and values are the components that own them; Rectangle compares
     * by value, so lookups work with equal rectangles.
     */
    protected HashMap dividerOwners = new HashMap();

    /**
     * Pixel thickness of every divider, and of the spacing placed after side components without a
     * divider when the pane has dividers.
     */
    protected int gap = 5;

    protected List centerComponents = new ArrayList();

    /**
     * Scratch list that holds the left and right components until every top and bottom component
     * has been placed.
     */
    protected List sideComponents = new ArrayList();

    private static final String[] MESSAGES;

    static {
        MESSAGES = new String[3];
        MESSAGES[0] = decode("");
        MESSAGES[1] = decode("");
        MESSAGES[2] = decode("");
    }

    // Decodes a string constant stored in XOR-scrambled form.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    /**
     * An unknown name here turns into null and then into DEFAULT_CONSTRAINT; the String overload
     * of addLayoutComponent throws instead.
     */
    public void setConstraint(Component component, Object constraint) {

        if (constraint instanceof String) {

            constraint = SmartSplitPane.NAMED_CONSTRAINTS.get(constraint);

        }

        constraints.put(component, constraint != null ? constraint : SmartSplitPane.DEFAULT_CONSTRAINT);

    }

    public void addLayoutComponent(Component component, Object constraint) {

        // String constraints go through the named overload, which rejects unknown names. Any other
        // object is stored unchanged and is cast to Integer only during layout.
        if (constraint instanceof String) {

            addLayoutComponent((String) constraint, component);

        } else {

            constraints.put(component, constraint != null ? constraint : SmartSplitPane.DEFAULT_CONSTRAINT);

        }

    }

    public Dimension maximumLayoutSize(Container container) {
        return SmartSplitPane.MAX_SIZE;
    }

    public float getLayoutAlignmentX(Container container) {
        return Component.CENTER_ALIGNMENT;
    }

    public float getLayoutAlignmentY(Container container) {
        return Component.CENTER_ALIGNMENT;
    }

    /**
     * Returns the live list, which the next layoutContainer call clears and fills again.
     */
    public List getVerticalDividers() {
        return verticalDividers;
    }

    public List getHorizontalDividers() {
        return horizontalDividers;
    }

    public HashMap getDividerOwners() {
        return dividerOwners;
    }

    /**
     * Nothing is cached, because layoutContainer recomputes everything on each call.
     */
    public void invalidateLayout(Container container) {
    }

    public void addLayoutComponent(String constraint, Component component) {

        Object con = SmartSplitPane.DEFAULT_CONSTRAINT;

        if (constraint != null) {
            con = SmartSplitPane.NAMED_CONSTRAINTS.get(constraint);
            if (con == null) {
                throw new IllegalArgumentException(MESSAGES[2] + constraint);
            }
        }
        addLayoutComponent(component, con);
    }

    /**
     * Dividers owned by the removed component stay in the lists until the next layout pass
     * rebuilds them.
     */
    public void removeLayoutComponent(Component component) {
        constraints.remove(component);
    }

    /**
     * Adds the heights of top and bottom components and the widths of left and right ones, each
     * with a gap for a divider or for a pane with dividers. It then adds the largest center
     * extent, which also takes the top and bottom widths and the left and right heights. Example
     * with gap 5: a 200x100 center and a code 2 top 300 wide and 50 tall give 300 by 155, plus
     * insets.
     */
    public Dimension preferredLayoutSize(Container container) {

        Dimension retVal = new Dimension(0, 0);

        synchronized (container.getTreeLock()) {

            Insets insets = container.getInsets();

            retVal.width += insets.left + insets.right;

            retVal.height += insets.top + insets.bottom;

            Dimension minCenter = new Dimension(0, 0);

            boolean hasDividers = ((SmartSplitPane) container).hasDividers();

            for (int i = 0, maxi = container.getComponentCount(); i < maxi; i++) {

                Component comp = container.getComponent(i);

                if (comp.isVisible()) {

                    Dimension prefSize = comp.getPreferredSize();

                    // Every visible child needs a code from addLayoutComponent or setConstraint; a
                    // child without one throws.
                    Integer con = (Integer) constraints.get(comp);

                    if (con == null) {
                        throw new IllegalArgumentException(MESSAGES[0] + con);
                    }

                    switch (con) {
                        case 0:
                            minCenter.width = Math.max(minCenter.width, prefSize.width);
                            minCenter.height = Math.max(minCenter.height, prefSize.height);
                            break;

                        case 2:
                        case 4:
                            retVal.height += gap;

                            retVal.height += prefSize.height;

                            minCenter.width = Math.max(minCenter.width, prefSize.width);

                            break;

                        case 6:
                        case 8:
                            retVal.width += gap;

                            retVal.width += prefSize.width;

                            minCenter.height = Math.max(minCenter.height, prefSize.height);

                            break;

                        // Codes without a divider add a gap only when the pane has dividers, in
                        // the same way as layoutContainer.
                        case 1:
                        case 3:
                            retVal.height += prefSize.height;

                            minCenter.width = Math.max(minCenter.width, prefSize.width);

                            if (hasDividers) {
                                retVal.height += gap;
                            }

                            break;

                        case 5:
                        case 7:
                            retVal.width += prefSize.width;

                            minCenter.height = Math.max(minCenter.height, prefSize.height);

                            if (hasDividers) {
                                retVal.width += gap;
                            }

                            break;

                        default:
                            throw new IllegalArgumentException(MESSAGES[1] + con.intValue());
                    }

                }

            }

            retVal.width += minCenter.width;

            retVal.height += minCenter.height;
        }

        return retVal;

    }

    public Dimension minimumLayoutSize(Container container) {

        return SmartSplitPane.MIN_SIZE;

    }

    public int getGap() {

        return gap;

    }

    public void setGap(int gap) {

        this.gap = gap;

    }

    public List getCenterComponents() {

        return centerComponents;

    }

    public void layoutContainer(Container container) {

        // The lists are emptied before each pass so they describe only the current layout; callers
        // that hold the returned lists see them change.
        horizontalDividers.clear();
        verticalDividers.clear();
        dividerOwners.clear();
        centerComponents.clear();
        sideComponents.clear();
        synchronized (container.getTreeLock()) {
            Insets insets = container.getInsets();
            int width = container.getWidth() - insets.left - insets.right;
            int centralWidth = width;
            int height = container.getHeight() - insets.top - insets.bottom;
            int centralHeight = height;
            int y = insets.top;
            int bottomY = container.getHeight() - insets.bottom;
            int x = insets.left;
            int rightX = container.getWidth() - insets.right;
            boolean hasDividers = ((SmartSplitPane) container).hasDividers();

            for (int i = 0, maxi = container.getComponentCount(); i < maxi; i++) {
                Component comp = container.getComponent(i);

                if (comp.isVisible()) {
                    Integer con = (Integer) constraints.get(comp);

                    if (con == null) {
                        throw new IllegalArgumentException(MESSAGES[0] + con);
                    }

                    switch (con) {
                        case 0:
                            centerComponents.add(comp);
                            break;

                        // Top components stack down from the top inset in child order. Calling
                        // setSize(width, 0) gives the component the full width before its
                        // preferred size is requested.
                        case 1:
                        case 2:

                            comp.setSize(width, 0);

                            Dimension prefSize = comp.getPreferredSize();

                            comp.setBounds(insets.left, y, width, prefSize.height);

                            y += prefSize.height;

                            centralHeight -= prefSize.height;

                            if (con.intValue() == 2) {

                                // The divider lies just below its component and starts at x 0, not
                                // at insets.left.
                                Rectangle divRect = new Rectangle(0, y, width, gap);

                                dividerOwners.put(divRect, comp);

                                horizontalDividers.add(divRect);

                                y += gap;

                                centralHeight -= gap;

                                break;
                            }

                            if (hasDividers) {
                                y += gap;

                                centralHeight -= gap;
                            }

                            break;

                        // Bottom components stack up from the bottom inset in child order, so the
                        // first one added sits lowest.
                        case 3:
                        case 4:

                            comp.setSize(width, 0);

                            prefSize = comp.getPreferredSize();

                            comp.setBounds(insets.left, bottomY - prefSize.height, width, prefSize.height);

                            bottomY -= prefSize.height;

                            centralHeight -= prefSize.height;

                            // For code 4, bottomY is moved up by the gap first, so the divider
                            // lies directly above the component.
                            if (con.intValue() == 4) {

                                bottomY -= gap;

                                centralHeight -= gap;

                                Rectangle divRect = new Rectangle(0, bottomY, width, gap);

                                dividerOwners.put(divRect, comp);

                                horizontalDividers.add(divRect);

                                break;
                            }

                            if (hasDividers) {
                                bottomY -= gap;

                                centralHeight -= gap;
                            }

                            break;

                        // Side components are only collected here, because their height must be
                        // the central height left after all top and bottom components, whatever
                        // order the children are in.
                        case 5:
                        case 6:
                        case 7:
                        case 8:

                            sideComponents.add(comp);
                            break;

                        default:
                            throw new IllegalArgumentException(MESSAGES[1] + con.intValue());
                    }

                }

            }

            for (int i = 0, maxi = sideComponents.size(); i < maxi; i++) {

                Component comp = (Component) sideComponents.get(i);

                Dimension prefSize = comp.getPreferredSize();

                Integer con = (Integer) constraints.get(comp);

                switch (con) {
                    case 7:
                    case 8:
                        // Left components stack rightward from the left inset, each taking the
                        // full remaining central height, and a code 8 divider follows on the
                        // right.
                        comp.setBounds(x, y, prefSize.width, centralHeight);

                        x += prefSize.width;

                        centralWidth -= prefSize.width;

                        if (con.intValue() == 8) {

                            Rectangle divRect = new Rectangle(x, y, gap, centralHeight);

                            dividerOwners.put(divRect, comp);

                            verticalDividers.add(divRect);

                            x += gap;

                            centralWidth -= gap;

                            break;
                        }

                        if (hasDividers) {
                            x += gap;

                            centralWidth -= gap;
                        }

                        break;

                    case 5:
                    case 6:
                        // Right components are the mirror of left ones: they stack leftward from
                        // the right inset, and a code 6 divider sits on their left.
                        comp.setBounds(rightX - prefSize.width, y, prefSize.width, centralHeight);

                        rightX -= prefSize.width;

                        centralWidth -= prefSize.width;

                        if (con.intValue() == 6) {

                            rightX -= gap;

                            centralWidth -= gap;

                            Rectangle divRect = new Rectangle(rightX, y, gap, centralHeight);

                            dividerOwners.put(divRect, comp);

                            verticalDividers.add(divRect);

                            break;
                        }

                        if (hasDividers) {
                            rightX -= gap;

                            centralWidth -= gap;
                        }

                        break;

                    default:
                        // never happen
                }
            }

            // Every center component gets the same leftover rectangle, so several of them overlap.
            // Example: a 400x300 pane with no insets and gap 5, holding a code 2 top 40 tall and a
            // code 8 left 100 wide, leaves the center at x 105, y 45, 295 by 255.
            for (int i = 0, maxi = centerComponents.size(); i < maxi; i++) {
                Component centralComp = (Component) centerComponents.get(i);

                centralComp.setBounds(x, y, centralWidth, centralHeight);

            }
        }
    }

    /**
     * Returns null for a component that never received a constraint or has been removed.
     */
    public Integer getConstraint(Component comp) {
        return (Integer) constraints.get(comp);
    }
    
}
