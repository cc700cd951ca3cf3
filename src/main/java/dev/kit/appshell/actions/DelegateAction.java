package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * An action carried out by the action that the nearest {@link ActionDelegateProvider}
 * around its source (or around the focused component) gives for it.
 */
public class DelegateAction extends BasicAction {
	public DelegateAction() {
	}

	/**
	 * @param acceleratorKey the key that, with the menu shortcut modifier, carries out the action
	 */
	public DelegateAction(String text, int acceleratorKey) {
		setText(text);
		// getMenuShortcutKeyMask gives the platform's own shortcut modifier, so the same key works
		// on every platform.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(acceleratorKey, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	}

	protected Action getDelegate(Object source) {
		// A source that is not a component falls back to the permanent focus owner, which
		// temporary focus moves, such as into a menu, do not change.
		Component c = (source instanceof Component) ? (Component)source
				: KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		while ((c != null) && !(c instanceof ActionDelegateProvider)) {
			// A popup menu is not inside its invoker, so the climb goes through getInvoker to
			// reach the provider that opened it.
			c = (c instanceof JPopupMenu) ? ((JPopupMenu)c).getInvoker() : c.getParent();
		}
		// With no provider the action has no delegate and is disabled on update.
		return (c != null) ? ((ActionDelegateProvider)c).getDelegateAction(this) : null;
	}

	public void update(Object source) {
		Action delegate = getDelegate(source);
		// The delegate is updated first, so the enabled state copied below is current.
		if (delegate instanceof BasicAction) {
			((BasicAction)delegate).update(source);
		}
		setEnabled((delegate != null) && delegate.isEnabled());
	}

	public void actionPerformed(ActionEvent e) {
		Action delegate = getDelegate(e.getSource());
		// The enabled state is checked again because it may have changed since the last update.
		if ((delegate != null) && delegate.isEnabled()) {
			delegate.actionPerformed(e);
		}
	}

	static final long serialVersionUID = 1L;
}
