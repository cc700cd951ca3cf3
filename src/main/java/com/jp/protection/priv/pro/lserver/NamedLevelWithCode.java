/*
 * Adds a changeable code to NamedLevel and makes name and level changeable, with the parent's
 * checks.
 */
package com.jp.protection.priv.pro.lserver;

import dev.util.StringUtils;

public class NamedLevelWithCode extends NamedLevel {

	protected String code;
	private final HashStore store;

	public NamedLevelWithCode(HashStore hashStore) {
		this.store = hashStore;
	}

	public NamedLevelWithCode(HashStore hashStore, String name, String code, int level) {
		super(name, level);
		this.store = hashStore;
		this.code = code;
	}

	public void setName(String name) {
		validateName(name);
		// Only an actual name change calls updateHash on the store's hash table; level and code
		// changes never notify the store.
		if(!StringUtils.equals(this.name, name)) {
			this.name = name;
			this.store.hashTable.updateHash(this);
		}
	}

	public void setLevel(int level) {
		validateLevel(level);
		this.level = level;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
