/*
 * Hands every mouse click it hears to the panel's onLinkClicked; other mouse events fall to
 * MouseAdapter's empty handlers.
 */
package com.dalrania;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToggleLinkMouseListener extends MouseAdapter {

    private InfoPanel panel;

    ToggleLinkMouseListener(InfoPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        panel.onLinkClicked(e);
    }
}
