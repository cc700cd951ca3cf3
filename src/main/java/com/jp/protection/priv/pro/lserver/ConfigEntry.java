/*
 * Holds one keyed configuration value with its own attribute map and enabled and locked flags;
 * locked always starts false, since the constructor never sets it.
 */
package com.jp.protection.priv.pro.lserver;

import java.util.HashMap;
import java.util.Map;

public class ConfigEntry {

	protected String key;
	protected String value;
	protected Map attributes = new HashMap();
	protected boolean enabled = false;
	protected boolean locked = false;

	public ConfigEntry(String key, String value, Map attributes, boolean enabled) {
		this.key = key;
		this.value = value;
		// Mappings are copied in, so later changes to the caller's map do not reach this entry; a
		// null map leaves the attributes empty.
		if(attributes != null) this.attributes.putAll(attributes);
		this.enabled = enabled;
	}

	public boolean isEnabled() { return this.enabled; }

	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	/**
	 * Returns the live map, so edits by callers change this entry.
	 */
	public Map getAttributes() { return this.attributes; }

	public void setValue(String value) { this.value = value; }

	public String getValue() { return this.value; }

	public String getKey() { return this.key; }

	public boolean isLocked() { return locked; }

	public void setLocked(boolean locked) { this.locked = locked; }

}
