package dev.kit.appshell;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Main window of an application. Parts that are not inside an application container register
 * here.
 */
public class AppFrame extends JFrame {

    /**
     * Shared by all frames; parts stay referenced until they unregister, and a part registered
     * twice needs two unregisters.
     */
    protected static final List registered = new ArrayList();

    public static void register(Refreshable refreshable) {
        registered.add(refreshable);
    }

    public static void unregister(Refreshable refreshable) {
        registered.remove(refreshable);
    }

    /**
     * Asks to confirm the message, with a text field for a comment that is put into the
     * buffer when confirmed; 0 (OK) when confirmed.
     */
    public static int showInputConfirmDialog(Component parent, String message, StringBuffer input) {
        // The field starts out with the buffer's current text.
        JTextField field = new JTextField(input.toString());
        int result = JOptionPane.showConfirmDialog(parent, new Object[] {message, field},
                UIManager.getString("OptionPane.titleText"), JOptionPane.OK_CANCEL_OPTION);
        if (result == JOptionPane.OK_OPTION) {
            // The buffer is replaced only on OK; cancelling or closing the dialog leaves it as it
            // was.
            input.setLength(0);
            input.append(field.getText());
        }
        return result;
    }

    /**
     * Shows the wait cursor over the component's window while it is busy.
     */
    public static void setBusy(Component c, boolean busy) {
        // A component that is not in a window yet has no ancestor, and then nothing changes.
        Window window = SwingUtilities.getWindowAncestor(c);
        if (window != null) {
            // A null cursor makes the window go back to the cursor it inherits.
            window.setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
        }
    }
}
