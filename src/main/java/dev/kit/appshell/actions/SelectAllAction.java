/*
 * Select All action bound to the menu shortcut modifier plus A.
 */
package dev.kit.appshell.actions;

import java.awt.event.KeyEvent;

public class SelectAllAction extends DelegateAction {
	public SelectAllAction() {
		super("Select All", KeyEvent.VK_A);
	}

	static final long serialVersionUID = 1L;
}
