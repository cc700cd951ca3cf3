/*
 * Tests the placement arithmetic of SmartSplitLayout in a SmartSplitPane, with and without
 * dividers, and checks that dragging a divider changes a side's preferred size. It also checks
 * that unknown constraint names are refused and that ButtonEventLogger prints a pressed button's
 * text.
 */
package dev.kit.appshell.comp;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.Test;

public class SmartSplitLayoutTest {

    static JComponent box(int w, int h) {
        JPanel p = new JPanel();
        p.setPreferredSize(new Dimension(w, h));
        return p;
    }

    @Test
    public void placesComponentsByConstraintWithDividers() {
        SmartSplitPane pane = new SmartSplitPane();
        SmartSplitLayout layout = (SmartSplitLayout) pane.getLayout();
        JComponent center = box(100, 100), top = box(10, 20), bottom = box(10, 30), left = box(40, 10), right = box(50, 10);
        pane.add(center, SmartSplitPane.CENTER);
        pane.add(top, SmartSplitPane.TOP);
        pane.add(bottom, SmartSplitPane.BOTTOM_DIVIDER);
        pane.add(left, SmartSplitPane.LEFT);
        pane.add(right, SmartSplitPane.RIGHT_DIVIDER);
        assertTrue(pane.hasDividers());
        // gap 5 after each side: those without a divider keep it too
        assertEquals(new Dimension(40 + 5 + 100 + 5 + 50, 20 + 5 + 100 + 5 + 30), pane.getPreferredSize());

        // At 400x300, the top takes y 0 to 20, with a gap to y 25. The bottom takes 270 to 300,
        // with its divider at 265 to 270, which leaves the middle band 240 high. Across that band:
        // left 0 to 40, gap to 45, center 45 to 345 (300 wide), right divider 345 to 350, right
        // 350 to 400.
        pane.setSize(400, 300);
        pane.doLayout();
        assertEquals(new Rectangle(0, 0, 400, 20), top.getBounds());
        assertEquals(new Rectangle(0, 270, 400, 30), bottom.getBounds());
        assertEquals(new Rectangle(0, 25, 40, 240), left.getBounds());
        assertEquals(new Rectangle(350, 25, 50, 240), right.getBounds());
        assertEquals(new Rectangle(45, 25, 300, 240), center.getBounds());
        // Only the bottom side has a divider, so its strip is the one horizontal divider.
        assertEquals(1, layout.getHorizontalDividers().size());
        assertEquals(new Rectangle(0, 265, 400, 5), layout.getHorizontalDividers().get(0));
        assertEquals(new Rectangle(345, 25, 5, 240), layout.getVerticalDividers().get(0));
        assertSame(right, layout.getDividerOwners().get(layout.getVerticalDividers().get(0)));

        // dragging the right divider 20 to the left widens the right side
        pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, 0, 347, 100, 1, false, MouseEvent.BUTTON1));
        pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_DRAGGED, 0, 0, 327, 100, 1, false, MouseEvent.BUTTON1));
        assertEquals(70, right.getPreferredSize().width);
    }

    @Test
    public void placesComponentsWithoutDividers() {
        SmartSplitPane pane = new SmartSplitPane();
        JComponent center = box(100, 100), top = box(10, 20), right = box(50, 10);
        pane.add(center);
        pane.add(top, SmartSplitPane.TOP);
        pane.add(right, SmartSplitPane.RIGHT);
        assertFalse(pane.hasDividers());
        // Without dividers there are no gaps: 100+50 = 150 wide and 20+100 = 120 high.
        assertEquals(new Dimension(150, 120), pane.getPreferredSize());
        pane.setSize(200, 200);
        pane.doLayout();
        // The center fills what the 50-wide right side leaves of 200, below the 20-high top.
        assertEquals(new Rectangle(0, 20, 150, 180), center.getBounds());
        assertEquals(new Rectangle(150, 20, 50, 180), right.getBounds());
        assertTrue(((SmartSplitLayout) pane.getLayout()).getVerticalDividers().isEmpty());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnUnknownConstraintName() {
        // "middle" is none of the pane's constraint names.
        new SmartSplitPane().add(box(1, 1), "middle");
    }

    @Test
    public void buttonEventLoggerPrintsThePressedButtonsText() {
        SmartSplitPane pane = new SmartSplitPane();
        JButton button = new JButton("Apply");
        pane.add(button, SmartSplitPane.TOP);
        pane.addSplitPaneListener(new ButtonEventLogger());
        // System.out is captured in a buffer and restored in finally, so the logger's output can
        // be compared.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            // A right-button press on the button reaches the split pane listener, which prints the
            // button's text.
            button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON3));
        } finally {
            System.setOut(out);
        }
        assertEquals("Apply", buf.toString().trim());
    }
}
