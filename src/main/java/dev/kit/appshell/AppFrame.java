package dev.kit.appshell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

/**
 * Main window of an application. Parts that are not inside an application container register
 * here and are refreshed with the application.
 */
public class AppFrame extends JFrame {

    protected static final List registered = new ArrayList();

    public static void register(Refreshable refreshable) {
        registered.add(refreshable);
    }

    public static void unregister(Refreshable refreshable) {
        registered.remove(refreshable);
    }

    public static void refreshAll() {
        for (Iterator i = new ArrayList(registered).iterator(); i.hasNext(); ) {
            ((Refreshable) i.next()).refresh();
        }
    }
}
