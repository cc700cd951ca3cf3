/*
 * Keeps a key-to-item map in step with a bound list, so items can be found by the key their
 * strategy gives. The constructor indexes the items already in the list. Add and remove update the
 * map and tell the binder, if there is one. Set is built from remove then add, so it takes the
 * same path. When two items share a key, the map holds the one put last.
 */
package dev.util.collections;

import com.jp.protection.priv.pro.lserver.Binder;

import dev.util.HashedList;
import dev.util.HashedListStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A bound list that also finds its items by the key its strategy gives,
 * and tells its binder of items added and removed.
 */
public class HashedBoundList extends BoundList implements HashedList {

	protected HashedListStrategy strategy;
	protected Binder binder;
	protected Map hash = new HashMap();

	public HashedBoundList(List list, HashedListStrategy strategy) {
		this(list, strategy, null);
	}

	public HashedBoundList(List list, HashedListStrategy strategy, Binder binder) {
		super(list);
		this.strategy = strategy;
		this.binder = binder;
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object o = it.next();
			hash.put(strategy.getKeyForObject(o), o);
		}
	}

	public Object get(Object key) {
		return hash.get(key);
	}

	public void add(int index, Object element) {
		super.add(index, element);
		hash.put(strategy.getKeyForObject(element), element);
		if (binder != null) binder.attach(this, element);
	}

	public Object set(int index, Object element) {
		Object old = remove(index);
		add(index, element);
		return old;
	}

	public Object remove(int index) {
		Object old = super.remove(index);
		Object key = strategy.getKeyForObject(old);
		// The key is dropped only if it still maps to this very item, so removing one of two items
		// that share a key keeps the entry of the one the map holds.
		if (hash.get(key) == old) hash.remove(key);
		if (binder != null) binder.detach(this, old);
		return old;
	}

	public void updateHash(Object obj) {
		// Re-keys an item whose key has changed: any map entry holding the item is removed, then
		// the item is put under its current key.
		hash.values().remove(obj);
		hash.put(strategy.getKeyForObject(obj), obj);
	}
}
