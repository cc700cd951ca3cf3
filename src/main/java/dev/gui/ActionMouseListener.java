/*
 * Mouse listener that runs its action on a double click, but only while the action is enabled.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

/**
 * Performs an action on a double click.
 */
public class ActionMouseListener extends MouseAdapter {

    protected Action action;

    public ActionMouseListener(Action action) {
        this.action = action;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && action.isEnabled()) {
            // The event carries the clicked component as its source and a null command string.
            action.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
        }
    }
}
