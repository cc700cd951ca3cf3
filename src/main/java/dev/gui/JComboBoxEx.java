package dev.gui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Combo box whose preferred and minimum widths can be set alone.
 */
public class JComboBoxEx extends JComboBox {

    public JComboBoxEx(Object[] items) {
        super(items);
    }

    public void setPreferredWidth(int width) {
        // Keeps the current height but fixes the whole size, so later font or item changes no
        // longer alter it.
        setPreferredSize(new Dimension(width, getPreferredSize().height));
    }

    public void setMinimumWidth(int width) {
        // As above, this fixes the minimum height too.
        setMinimumSize(new Dimension(width, getMinimumSize().height));
    }
}
