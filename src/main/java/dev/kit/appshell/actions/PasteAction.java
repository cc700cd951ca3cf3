/*
 * Paste action bound to the menu shortcut modifier plus V.
 */
package dev.kit.appshell.actions;

import java.awt.event.KeyEvent;

public class PasteAction extends DelegateAction {
	public PasteAction() {
		super("Paste", KeyEvent.VK_V);
	}

	static final long serialVersionUID = 1L;
}
