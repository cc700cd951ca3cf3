/*
 * Serializable store of licence entries kept in a TreeMap by name, so every listing runs in name
 * order. Entries are added under a name and removed by finding their name through equals. They can
 * be looked up by name, by position, from a start name, by product and version, or by a reflective
 * field search. Adding or removing sets the modified flag and tells the registered listeners. Both
 * the flag and the listener list are transient and are dropped on serialization.
 */
package com.jp.protection.pub.pro.ls;

import dev.util.StringUtils;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The server's licence entries, kept by name in name order.
 */
public class LicenseStorage implements java.io.Serializable {

	static final long serialVersionUID = 1L;

	/** Any edition: a request or lookup that names no edition. */
	public static final String ANY_PRODUCT_EDITION = null;

	/**
	 * Match policies for the field search: exact, prefix or substring. Any value other than
	 * MATCH_PREFIX or MATCH_CONTAINS falls through to an exact match.
	 */
	public static final int MATCH_EXACT = 0;
	public static final int MATCH_PREFIX = 1;
	public static final int MATCH_CONTAINS = 2;
	/**
	 * Range policies: only RANGE_BACKWARD reverses the name order; any other value searches
	 * forward.
	 */
	public static final int RANGE_FORWARD = 0;
	public static final int RANGE_BACKWARD = 1;

	/**
	 * Maps name to LicenseEntry. getLicenseEntries(String, boolean) casts this map to TreeMap, so
	 * it must stay one.
	 */
	protected Map entries = new TreeMap();
	/**
	 * Both fields are transient: a storage read back from serialized bytes starts with modified
	 * false and a null listener list.
	 */
	protected transient boolean modified;
	protected transient List listeners;

	public void addLicenseStorageListener(LicenseStorageListener l) {
		// The list is created lazily because a deserialized storage has none.
		if (listeners == null) listeners = new ArrayList();
		listeners.add(l);
	}

	public void removeLicenseStorageListener(LicenseStorageListener l) {
		if (listeners != null) listeners.remove(l);
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public LicenseEntry createLicenseEntry() {
		return new LicenseEntry();
	}

	/**
	 * A name already in use is replaced: TreeMap.put overwrites the old entry, and listeners hear
	 * only that the new entry was added.
	 */
	public void addLicenseEntry(LicenseEntry entry, String name) {
		entries.put(name, entry);
		modified = true;
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((LicenseStorageListener) listeners.get(i)).licenseEntryAdded(this, entry);
		}
	}

	public void removeLicenseEntry(LicenseEntry entry) {
		// The name is found by equals, so a field-equal copy removes the stored entry. An entry
		// not in the storage changes nothing, leaves modified alone and tells no listener.
		String name = getName(entry);
		if (name != null) {
			entries.remove(name);
			modified = true;
			for (int i = 0; listeners != null && i < listeners.size(); i++) {
				((LicenseStorageListener) listeners.get(i)).licenseEntryRemoved(this, entry);
			}
		}
	}

	public LicenseEntry getLicenseEntry(String name) {
		return (LicenseEntry) entries.get(name);
	}

	public LicenseEntry getLicenseEntry(int pos) {
		// Copies all values into a new list, in name order, on each call. A pos out of range
		// throws IndexOutOfBoundsException; for example, pos 3 with three entries throws.
		return (LicenseEntry) new ArrayList(entries.values()).get(pos);
	}

	public String getName(LicenseEntry entry) {
		// A linear scan by equals. When several stored entries are field-equal, the one with the
		// lowest name is returned.
		for (Iterator it = entries.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue().equals(entry)) return (String) e.getKey();
		}
		return null;
	}

	/**
	 * Entries from the start name on, in name order; only those whose name
	 * starts with it when <code>includePrefix</code>.
	 */
	public Collection getLicenseEntries(String startName, boolean includePrefix) {
		List r = new ArrayList();
		// tailMap starts at the first name not less than startName, which must not be null. Names
		// sharing a prefix sort together, so the first name without the prefix ends the run. For
		// example, names a1, a2 and b1 with startName "a" and includePrefix give a1 and a2;
		// without includePrefix they give all three.
		for (Iterator it = ((TreeMap) entries).tailMap(startName).entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (includePrefix && !((String) e.getKey()).startsWith(startName)) break;
			r.add(e.getValue());
		}
		return r;
	}

	/**
	 * Entries of the product and major version, and of the edition, minor version
	 * and licence type unless these are any (null, -1).
	 */
	public Collection findLicenseEntries(String product, String edition, int majorVersion, int minorVersion, int licenseType) {
		List r = new ArrayList();
		for (Iterator it = entries.values().iterator(); it.hasNext();) {
			LicenseEntry e = (LicenseEntry) it.next();
			// product must not be null because product.equals is called on it. The edition is
			// compared with ==, so only a null edition means any edition. For example, product P,
			// edition null, major 2, minor -1 and type 1 return every entry of P version 2.x with
			// licence type 1.
			if (product.equals(e.getProduct()) && e.getMajorVersion() == majorVersion
				&& (edition == ANY_PRODUCT_EDITION || edition.equals(e.getProductEdition()))
				&& (minorVersion == -1 || e.getMinorVersion() == minorVersion)
				&& (licenseType == -1 || e.getLicenseType() == licenseType)) {
				r.add(e);
			}
		}
		return r;
	}

	/**
	 * Entries whose field (an entry property) matches the value exactly, by
	 * prefix or by containing it, searched forward or backward, at most
	 * <code>maxResults</code> of them (all when not positive).
	 */
	public Collection getLicenseEntries(String searchValue, String fieldName, int matchPolicy, int rangePolicy, int maxResults) {
		Method getter = null;
		try {
			// Searches LicenseEntry's bean properties, so fieldName is a property name such as
			// licenseNumber or majorVersion; if several descriptors match, the last one's read
			// method is kept.
			PropertyDescriptor[] pds = Introspector.getBeanInfo(LicenseEntry.class).getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++) {
				if (pds[i].getName().equals(fieldName)) getter = pds[i].getReadMethod();
			}
			// This exception is thrown before any entry is read and is rethrown unchanged below,
			// while other failures become IllegalStateException.
			if (getter == null) throw new IllegalArgumentException("No field " + fieldName);
			List all = new ArrayList(entries.values());
			// Reversing the name-ordered copy gives the backward search and leaves the map itself
			// unchanged.
			if (rangePolicy == RANGE_BACKWARD) Collections.reverse(all);
			List r = new ArrayList();
			// The loop stops once maxResults entries are found. For example, maxResults 2 with
			// five matches returns the first two in search order, and 0 or less collects all
			// matches.
			for (Iterator it = all.iterator(); it.hasNext() && (maxResults <= 0 || r.size() < maxResults);) {
				Object e = it.next();
				// getter.invoke(e, null) passes no arguments. String.valueOf turns a null field
				// into the text "null" and an int into its decimal digits. So MATCH_PREFIX with
				// "1" on majorVersion finds versions 1, 10 and 12.
				String v = String.valueOf(getter.invoke(e, null));
				if (matchPolicy == MATCH_PREFIX ? v.startsWith(searchValue)
					: matchPolicy == MATCH_CONTAINS ? v.indexOf(searchValue) != -1 : v.equals(searchValue)) {
					r.add(e);
				}
			}
			return r;
		}
		catch (IllegalArgumentException e) {
			throw e;
		}
		catch (Exception e) {
			// Reflection failures from introspection, access or invocation are wrapped, keeping
			// only their text.
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * A stored licence: the values it was issued with and its bytes.
	 */
	public static class LicenseEntry implements java.io.Serializable {

		static final long serialVersionUID = 1L;

		/**
		 * Only id, product, productEdition, majorVersion, minorVersion and licenseNumber take part
		 * in equals; licenseType, userLicensingModel and licenseBytes do not.
		 */
		protected int id;
		protected String product;
		protected String productEdition;
		protected int majorVersion;
		protected int minorVersion;
		protected int licenseType;
		protected int userLicensingModel;
		protected String licenseNumber;
		/**
		 * The bytes are stored and returned as given, without a copy.
		 */
		protected byte[] licenseBytes;

		public int getID() { return id; }
		public void setID(int id) { this.id = id; }
		public String getProduct() { return product; }
		public void setProduct(String product) { this.product = product; }
		public String getProductEdition() { return productEdition; }
		public void setProductEdition(String edition) { productEdition = edition; }
		public int getMajorVersion() { return majorVersion; }
		public void setMajorVersion(int v) { majorVersion = v; }
		public int getMinorVersion() { return minorVersion; }
		public void setMinorVersion(int v) { minorVersion = v; }
		public int getLicenseType() { return licenseType; }
		public void setLicenseType(int type) { licenseType = type; }
		public int getUserLicensingModel() { return userLicensingModel; }
		public void setUserLicensingModel(int model) { userLicensingModel = model; }
		public String getLicenseNumber() { return licenseNumber; }
		public void setLicenseNumber(String number) { licenseNumber = number; }
		public byte[] getLicenseBytes() { return licenseBytes; }
		public void setLicenseBytes(byte[] bytes) { licenseBytes = bytes; }

		/** Entries are the same when their fields are: a copy sent to a client finds its original. */
		public boolean equals(Object o) {
			if (!(o instanceof LicenseEntry)) return false;
			LicenseEntry e = (LicenseEntry) o;
			// Two entries that differ only in licenseType, userLicensingModel or licenseBytes are
			// equal, so getName and removeLicenseEntry treat them as the same entry.
			return e.id == id && StringUtils.equals(e.product, product) && StringUtils.equals(e.productEdition, productEdition)
				&& e.majorVersion == majorVersion && e.minorVersion == minorVersion
				&& StringUtils.equals(e.licenseNumber, licenseNumber);
		}
		/**
		 * Hashes by id alone, which agrees with equals because equal entries share their id.
		 */
		public int hashCode() { return id; }
	}
}
