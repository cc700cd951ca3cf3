/*
 * Cut action bound to the menu shortcut modifier plus X.
 */
package dev.kit.appshell.actions;

import java.awt.event.KeyEvent;

public class CutAction extends DelegateAction {
	public CutAction() {
		super("Cut", KeyEvent.VK_X);
	}

	static final long serialVersionUID = 1L;
}
