package dev.kit.appshell;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Main window of an application. Parts that are not inside an application container register
 * here.
 */
public class AppFrame extends JFrame {

    protected static final List registered = new ArrayList();

    public static void register(Refreshable refreshable) {
        registered.add(refreshable);
    }

    public static void unregister(Refreshable refreshable) {
        registered.remove(refreshable);
    }
}
