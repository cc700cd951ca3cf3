/*
 * Replacer that matches the literal text ${key} and yields the settings variable of that name,
 * quoted so that characters such as $ or \ in it stay literal in replaceAll.
 */
package com.jp.protection.priv.pro.lserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces <code>${key}</code> by the value of the settings' variable.
 */
public class KeyReplacer implements Replacer {

	protected String key;

	public KeyReplacer(String key) {
		this.key = key;
	}

	public String getPattern() {
		return Pattern.quote("${" + key + "}");
	}

	public String getReplacement(LicenseManager manager) {
		return Matcher.quoteReplacement((String) manager.getSettings().getVariables().get(key));
	}
}
