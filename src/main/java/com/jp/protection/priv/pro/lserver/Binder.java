package com.jp.protection.priv.pro.lserver;

/**
 * Told when an object is attached to or detached from the list it is bound to.
 */
public interface Binder {

	/**
	 * Both calls pass the list first, then the object bound to it.
	 */
	void attach(Object list, Object object);

	void detach(Object list, Object object);
}
