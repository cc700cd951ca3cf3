/*
 * Holds launcher configs in an insertion-ordered list and tracks whether it has changed since the
 * flag was last cleared. Adding a config, or actually removing one, sets the flag, and only
 * setModified clears it. Lookups scan the list and return the first config whose product ID,
 * edition, major and minor version all match. The entry-based lookup can also build and add a
 * config that is missing. The flag is transient, so a deserialized storage starts unmodified.
 */
package com.jp.protection.priv.pro.ls;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage.LicenseEntry;

import dev.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The launcher configs of the products the server serves.
 */
public class ModifiableLauncherConfigStorage implements java.io.Serializable {

	static final long serialVersionUID = 1L;

	/**
	 * A raw list of ProtectionLauncherConfig in which duplicates are allowed; lookups return the
	 * earliest match.
	 */
	protected List configs = new ArrayList();
	protected transient boolean modified;

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public Collection getLauncherConfigs() {
		// A read-only view backed by the live list, so later adds and removes show through it.
		return Collections.unmodifiableList(configs);
	}

	public void addLauncherConfig(ProtectionLauncherConfig config) {
		configs.add(config);
		modified = true;
	}

	public void removeLauncherConfig(ProtectionLauncherConfig config) {
		// Removing a config that is not held leaves the modified flag as it was.
		if (configs.remove(config)) modified = true;
	}

	public ProtectionLauncherConfig getLauncherConfig(String id, String edition, int majorVersion, int minorVersion) {
		for (Iterator it = configs.iterator(); it.hasNext();) {
			ProtectionLauncherConfig c = (ProtectionLauncherConfig) it.next();
			ProductInfo p = c.getProductInfo();
			// Every product field must match, so a config for version 4.1 is not returned for a
			// request for 4.0.
			if (StringUtils.equals(p.getID(), id) && StringUtils.equals(p.getEdition(), edition)
				&& p.getMajorVersion() == majorVersion && p.getMinorVersion() == minorVersion) {
				return c;
			}
		}
		return null;
	}

	/**
	 * The config of the entry's product; when there is none and
	 * <code>autoCreate</code>, a new config for it (with no key yet) is added.
	 */
	public ProtectionLauncherConfig getLauncherConfig(LicenseEntry entry, boolean autoCreate) {
		ProtectionLauncherConfig r = getLauncherConfig(entry.getProduct(), entry.getProductEdition(),
			entry.getMajorVersion(), entry.getMinorVersion());
		// For example, with no config for the entry's product and autoCreate true, a config is
		// built from a ProductInfo given the product twice plus its edition and versions, with
		// null for both other arguments; it is then added, which also marks the storage modified.
		// With autoCreate false the result stays null.
		if (r == null && autoCreate) {
			r = new ProtectionLauncherConfig(new ProductInfo(entry.getProduct(), entry.getProduct(),
				entry.getProductEdition(), entry.getMajorVersion(), entry.getMinorVersion()), null, null);
			addLauncherConfig(r);
		}
		return r;
	}
}
