package com.dalrania;

import java.awt.Color;

import javax.swing.JTextArea;

/**
 * Read-only text of an info panel, on the panel's background.
 */
class DescriptionTextArea extends JTextArea {

    private InfoPanel panel;

    DescriptionTextArea(InfoPanel panel) {
        this.panel = panel;
    }

    /**
     * The panel field is still null while the superclass constructor runs, so the area's own
     * background serves then.
     */
    public Color getBackground() {
        return panel != null ? panel.getBackground() : super.getBackground();
    }
}
