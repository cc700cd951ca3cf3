package dev.kit.appshell.actions;

import javax.swing.Action;

/**
 * A component that handles general actions (copy, delete, ...) with actions of its own.
 */
public interface ActionDelegateProvider {
	/**
	 * Returns the action that handles the given action here, or null.
	 */
	public Action getDelegateAction(Action action);
}
