package dev.gui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JTextField;

/**
 * Text field whose preferred and minimum widths can be set alone and which paints its edit
 * marker at its right end.
 */
public class JTextFieldEx extends JTextField implements EditableComponent {

    protected String editMarker;

    public void setPreferredWidth(int width) {
        setPreferredSize(new Dimension(width, getPreferredSize().height));
    }

    public void setEditMarker(String marker) {
        editMarker = marker;
        repaint();
    }

    public void setMinimumWidth(int width) {
        setMinimumSize(new Dimension(width, getMinimumSize().height));
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (editMarker != null) {
            FontMetrics fm = g.getFontMetrics();
            // Right-aligned inside the insets on the first text line, painted after the text so it
            // sits on top.
            g.drawString(editMarker, getWidth() - getInsets().right - fm.stringWidth(editMarker),
                         getInsets().top + fm.getAscent());
        }
    }
}
