package com.dalrania;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Title label of an info panel, in a bold, larger form of the panel's font.
 */
class PanelTitleLabel extends JLabel {

    private InfoPanel panel;

    PanelTitleLabel(InfoPanel panel) {
        this.panel = panel;
    }

    public Font getFont() {
        Font font = panel != null ? panel.getFont() : null;
        // Bold and two points larger, e.g. 12 becomes 14; without a panel or panel font, the
        // label's own font is used.
        return font != null ? font.deriveFont(Font.BOLD, font.getSize2D() + 2) : super.getFont();
    }
}
