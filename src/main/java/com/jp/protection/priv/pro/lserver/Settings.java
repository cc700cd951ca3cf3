package com.jp.protection.priv.pro.lserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The server's settings file: variables (<code>var.NAME</code>), handlers and
 * their parameters, users, grants, the JMX host and port.
 */
public class Settings {

	protected Properties properties;

	public Settings(Properties properties) {
		this.properties = properties;
	}

	public String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	/** The variables that <code>${NAME}</code> in handler parameters stands for. */
	public Map getVariables() {
		// For example the key var.HOME gives the variable HOME.
		return getGroup("var.");
	}

	/** The entries whose keys start with the prefix, keyed by the rest. */
	public Map getGroup(String prefix) {
		Map r = new HashMap();
		// Only the table's own keys are seen, not those of a defaults table, and every key must be
		// a String.
		for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			// An empty prefix returns every entry under its full key.
			if (key.startsWith(prefix)) r.put(key.substring(prefix.length()), properties.getProperty(key));
		}
		return r;
	}
}
