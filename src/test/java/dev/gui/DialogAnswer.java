package dev.gui;

import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Answers the next modal dialog from another thread, as a user would. */
public class DialogAnswer {

    /** On a new thread: waits for a dialog to show, then runs the answer on the event thread. */
    public static void answer(final Consumer<JDialog> answer) {
        // Polls every 50 ms for up to 10 s. Only the first showing dialog is answered, and if none
        // shows the thread just ends.
        new Thread(() -> {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        try {
                            // let the modal show finish entering its event loop first
                            Thread.sleep(200);
                            // invokeAndWait runs the answer on the event thread. Failures are only
                            // printed, so they surface as failed assertions or test timeouts.
                            SwingUtilities.invokeAndWait(() -> answer.accept((JDialog) w));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
    }

    /** The option pane of a dialog made by JOptionPane. */
    public static JOptionPane pane(JDialog d) {
        // Assumes the dialog was built by JOptionPane.createDialog, which puts the pane first in
        // the content pane.
        return (JOptionPane) d.getContentPane().getComponent(0);
    }

    /** Answers the next option dialog with OK after running the given setup. */
    public static void ok(final Runnable setup) {
        answer(d -> {
            setup.run();
            // Setting the value closes the dialog, as the pane's own OK button would.
            pane(d).setValue(JOptionPane.OK_OPTION);
        });
    }
}
