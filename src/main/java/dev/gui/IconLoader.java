package dev.gui;

import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads icons from resources next to a class.
 */
public class IconLoader {

    /**
     * Returns the icon of the named resource relative to the class, or null when it can't be loaded.
     */
    public static ImageIcon load(Class c, String name) {
        URL url = c.getResource(name);
        if (url == null) {
            return null;
        }
        ImageIcon icon = new ImageIcon(url);
        // A failed load still yields an ImageIcon, so the status is checked: ERRORED or ABORTED
        // gives null.
        return icon.getImageLoadStatus() == MediaTracker.COMPLETE ? icon : null;
    }
}
