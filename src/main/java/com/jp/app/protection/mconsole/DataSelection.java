package com.jp.app.protection.mconsole;

import java.util.Collection;

/**
 * The objects selected in a pane, as put on the event bus.
 */
public interface DataSelection {
	/**
	 * A raw collection; each implementation decides the element type, e.g. license sessions.
	 */
	public Collection getSelectedObjects();
}
