package com.jp.protection.priv.pro.lserver;

import dev.util.HashedList;
import dev.util.HashedListStrategy;
import dev.util.collections.HashedBoundList;

import java.util.ArrayList;

/**
 * The server's users (named levels), found by name.
 */
public class HashStore {

	final HashedList hashTable = new HashedBoundList(new ArrayList(), new HashedListStrategy() {
		public Object getKeyForObject(Object obj) {
			return ((NamedLevel) obj).getName();
		}
	});
}
