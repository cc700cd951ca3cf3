/*
 * Keeps three maps from operation number to listener list, one each for before, after and on
 * failure. Each getter creates an empty list on first use, so callers can add listeners before
 * anything has fired.
 */
package com.jp.protection.priv.pro.lserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Holds the server's log listeners, before, after and on failure of each
 * numbered operation.
 */
public class Notifier {

	protected Map pre = new HashMap();
	protected Map post = new HashMap();
	protected Map errors = new HashMap();

	public Listeners getPreListeners(int index) {
		return get(pre, index);
	}

	public Listeners getPostListeners(int index) {
		return get(post, index);
	}

	public Listeners getErrorListeners(int index) {
		return get(errors, index);
	}

	/**
	 * Synchronized so that two threads asking for the same new index share one list instead of
	 * each getting its own.
	 */
	protected synchronized Listeners get(Map map, int index) {
		Integer key = new Integer(index);
		Listeners r = (Listeners) map.get(key);
		if (r == null) {
			r = new Listeners();
			map.put(key, r);
		}
		return r;
	}

	public interface Listener {
		void log(LogEvent event);
	}

	public static class Listeners extends Vector {

		public void fire(LogEvent event) {
			// Iterates over a copy, so a listener that adds or removes listeners during fire does
			// not disturb this pass.
			for (Iterator it = new Vector(this).iterator(); it.hasNext();) {
				((Listener) it.next()).log(event);
			}
		}
	}
}
