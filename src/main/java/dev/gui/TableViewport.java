package dev.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JViewport;

/**
 * Viewport of a table: the area below the rows takes the table's background.
 */
public class TableViewport extends JViewport {

    public Color getBackground() {
        Component view = getView();
        // Follows the view's color, so the area below short tables matches the rows.
        return view != null ? view.getBackground() : super.getBackground();
    }
}
