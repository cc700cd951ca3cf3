package com.dalrania;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * Read-only value field of an info panel, on the panel's background so its text can be copied.
 */
class InputTextField extends JTextField {

    private InfoPanel panel;

    InputTextField(InfoPanel panel) {
        this.panel = panel;
    }

    /**
     * The panel field is still null while the superclass constructor runs, so the field's own
     * background serves then.
     */
    public Color getBackground() {
        return panel != null ? panel.getBackground() : super.getBackground();
    }
}
