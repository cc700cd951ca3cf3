/*
 * Copy action bound to the menu shortcut modifier plus C.
 */
package dev.kit.appshell.actions;

import java.awt.event.KeyEvent;

public class CopyAction extends DelegateAction {
	public CopyAction() {
		super("Copy", KeyEvent.VK_C);
	}

	static final long serialVersionUID = 1L;
}
