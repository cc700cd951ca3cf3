/*
 * Sets the mnemonic and accelerator of the edit, delete and move actions.
 */
package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Gives the standard actions their usual keys.
 */
public class ActionRegistry {

    public static void initEditAction(BasicAction action) {
        // Edit answers to Enter and delete to Delete, both with no modifier; move gets a mnemonic
        // only, with null passed as its accelerator.
        init(action, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    }

    public static void initDeleteAction(BasicAction action) {
        init(action, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    }

    public static void initMoveAction(BasicAction action) {
        init(action, KeyEvent.VK_M, null);
    }

    protected static void init(BasicAction action, int mnemonic, KeyStroke accelerator) {
        action.putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
        action.putValue(Action.ACCELERATOR_KEY, accelerator);
    }
}
