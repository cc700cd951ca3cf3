package dev.gui;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Calls its listener once, the given delay after the last (re)start;
 * the event's source is the invoker.
 */
public class DelayedInvoker extends Timer {
	public DelayedInvoker(int delay, ActionListener listener) {
		super(delay, listener);
		// One shot: a restart before the delay ends pushes the call back rather than queueing
		// another.
		setRepeats(false);
	}

	static final long serialVersionUID = 1L;
}
