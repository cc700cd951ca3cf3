package dev.gui.actions;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Base of the toolkit's actions: text and description setters and an update hook called
 * before the action is shown.
 */
public abstract class BasicAction extends AbstractAction {

    /**
     * Marks a separator in an action group.
     */
    public static final Object SEPARATOR = new Object();

    public static int mode = 0;

    public static int counter = 0;

    public static int flowState = 0;

    public void setText(String text) {
        // NAME is the text that buttons and menu items show.
        putValue(Action.NAME, text);
    }

    public void setDescription(String description) {
        // SHORT_DESCRIPTION is used as the tooltip.
        putValue(Action.SHORT_DESCRIPTION, description);
    }

    /**
     * Brings the enabled state and the like up to date for the given source.
     */
    public void update(Object source) {
    }
}
