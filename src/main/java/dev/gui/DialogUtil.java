package dev.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Dialog helpers. Results: 1 for OK, 2 for cancel.
 */
public class DialogUtil {

    /**
     * Shows the panel in a modal OK/Cancel dialog and returns 1 for OK, else 2.
     */
    public static int showDialog(Component owner, String title, JComponent panel) {
        int option = JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.OK_CANCEL_OPTION,
                                                   JOptionPane.PLAIN_MESSAGE);
        // Cancel and closing the window both give 2.
        return option == JOptionPane.OK_OPTION ? 1 : 2;
    }

    /**
     * Lets the Escape key close the dialog.
     */
    public static void setUp(final JDialog dialog) {
        JComponent root = dialog.getRootPane();
        // Bound for the whole window so Escape works whichever field has focus.
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        root.getActionMap().put("close", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Only hides the dialog; it is not disposed and no result is set.
                dialog.setVisible(false);
            }
        });
    }
}
