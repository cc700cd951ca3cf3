package dev.gui.actions;

import javax.swing.AbstractAction;

/**
 * Base of the toolkit's actions (placeholder: the toolkit's version replaces it).
 */
public abstract class BasicAction extends AbstractAction {

	public static int mode = 0;
	public static int counter = 0;
	public static int flowState = 0;
}
