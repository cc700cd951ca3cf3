package com.jp.protection.priv.pro.lserver;

/**
 * Replaces the matches of a pattern in handler parameters.
 */
public interface Replacer {

	/** The regular expression to replace. */
	String getPattern();

	/** The replacement text, as <code>String.replaceAll</code> takes it. */
	String getReplacement(LicenseManager manager);
}
