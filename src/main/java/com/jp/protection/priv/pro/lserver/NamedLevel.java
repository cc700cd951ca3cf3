/*
 * A named principal and console user whose level must lie between 1 and 3; the public constructor
 * checks the name first, then the level, throwing IllegalArgumentException on either.
 */
package com.jp.protection.priv.pro.lserver;

import dev.kit.appshell.mconsole.User;
import dev.util.StringUtils;

import java.security.Principal;

public class NamedLevel implements Principal, User {

	private static final String[] t = {
		"Level must be 1 to 3: ".intern(),
		"Name is empty".intern()
	};

	protected String name;
	protected int level;

	/**
	 * Skips both checks, leaving the name null and the level 0, for subclasses that fill them in
	 * later.
	 */
	protected NamedLevel() {
		super();
	}

	public NamedLevel(String name, int level) {
		validateName(name);
		this.name = name;
		validateLevel(level);
		this.level = level;
	}

	protected void validateName(String name) {
		if(StringUtils.noValue(name)) {
			throw new IllegalArgumentException(NamedLevel.t[1]);
		}
	}

	protected void validateLevel(int level) {
		// accepted levels are 1 to 3
		if(level < 1 || level > 3) {
			throw new IllegalArgumentException(t[0]+level);
		}
	}

	public int getLevel() {
		return this.level;
	}

	public String getName() {
		return this.name;
	}

	public String toString() {
		return this.name;
	}

}
