package dev.util;

import java.util.List;

/**
 * A list that also finds its items by key.
 */
public interface HashedList extends List {

	/** Returns the item stored under the key, or null. */
	Object get(Object key);

	/** Re-keys an item whose key has changed. */
	void updateHash(Object obj);
}
