package dev.util;

/**
 * Tells the key under which a hashed list finds an item.
 */
public interface HashedListStrategy {

	/**
	 * Items with equal keys are found as one; a changed key needs updateHash.
	 */
	Object getKeyForObject(Object obj);
}
