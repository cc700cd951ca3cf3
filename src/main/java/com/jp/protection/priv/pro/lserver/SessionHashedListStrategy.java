package com.jp.protection.priv.pro.lserver;

import dev.util.HashedListStrategy;

/**
 * Keys the sessions of a manager by their id.
 */
class SessionHashedListStrategy implements HashedListStrategy {

	/**
	 * The key is the entry's name; every object added must be a SessionEntry or the cast throws
	 * ClassCastException.
	 */
	public Object getKeyForObject(Object obj) {
		return ((SessionEntry) obj).getName();
	}
}
