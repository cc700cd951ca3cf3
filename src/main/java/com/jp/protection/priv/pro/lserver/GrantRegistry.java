package com.jp.protection.priv.pro.lserver;

import com.jp.protection.priv.pro.lserver.mx.LicenseGrant;
import com.jp.protection.priv.pro.lserver.mx.LicenseUser;

import dev.util.rule.AccessGrant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The grants of licence entries to users, groups and hosts, read from the
 * settings (<code>grant.ID.users</code>, <code>grant.ID.groups</code>,
 * <code>grant.ID.hosts</code>, <code>licenseuser.NAME=GROUPS</code>), and the
 * access rules of each grant, kept in the file <code>access.file</code>.
 * Clients name their user and host in their properties <code>user</code> and <code>host</code>.
 */
public class GrantRegistry {

	protected List grants = new ArrayList();
	protected Map users = new HashMap();
	protected Map hostGrants = new HashMap();
	protected Map accessGrants;
	protected String accessFile;

	public GrantRegistry(Settings settings) {
		Map g = settings.getGroup("grant.");
		for (Iterator it = g.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			int dot = key.indexOf('.');
			// A key like 7.users gives grant id 7 and kind users. A key with no dot or a
			// non-numeric id throws, and construction fails.
			Integer id = Integer.valueOf(key.substring(0, dot));
			LicenseGrant grant = findGrant(id);
			List values = split((String) g.get(key));
			String kind = key.substring(dot + 1);
			// The grant is created before the kind is checked, so an unknown kind still leaves an
			// empty grant.
			if (kind.equals("users")) grant.getUserIdentities().addAll(values);
			else if (kind.equals("groups")) grant.getUserGroupIdentities().addAll(values);
			else if (kind.equals("hosts")) for (Iterator h = values.iterator(); h.hasNext();) {
				getHostGrants((String) h.next(), true).add(grant);
			}
		}
		Map u = settings.getGroup("licenseuser.");
		for (Iterator it = u.keySet().iterator(); it.hasNext();) {
			String name = (String) it.next();
			// Each user's value is its comma-separated list of groups.
			users.put(name, new LicenseUser(name, split((String) u.get(name))));
		}
		accessFile = settings.getProperty("access.file", "access.ser");
		try {
			// Access rules are kept apart in access.file, default access.ser; a read failure
			// aborts construction.
			accessGrants = (Map) StoreFile.read(accessFile);
		}
		catch (IOException e) {
			throw new IllegalStateException(e.toString());
		}
		if (accessGrants == null) accessGrants = new HashMap();
	}

	static List split(String list) {
		// Example: " a , b,c " gives [a, b, c], copied so the list can grow. A blank string gives
		// one empty element.
		return new ArrayList(Arrays.asList(list.trim().split("\\s*,\\s*")));
	}

	protected LicenseGrant findGrant(Integer id) {
		for (Iterator it = grants.iterator(); it.hasNext();) {
			LicenseGrant g = (LicenseGrant) it.next();
			// Grants are matched by id with a linear scan; a grant is created on its id's first
			// mention.
			if (g.getIdentity().equals(id)) return g;
		}
		LicenseGrant g = new LicenseGrant(id.intValue());
		grants.add(g);
		return g;
	}

	protected List getHostGrants(String host, boolean create) {
		List r = (List) hostGrants.get(host);
		// A host's list is made only when create is set.
		if (r == null && create) hostGrants.put(host, r = new ArrayList());
		return r;
	}

	public LicenseUser findUser(Map clientProperties) {
		// Null when the client names no user or an unknown one.
		return (LicenseUser) users.get(clientProperties.get("user"));
	}

	public String findHost(Map clientProperties) {
		return (String) clientProperties.get("host");
	}

	/**
	 * The grants naming the user, or, with <code>groups</code>, naming one of the user's groups.
	 */
	public List getUserGrants(LicenseUser user, boolean groups) {
		List r = new ArrayList();
		for (Iterator it = grants.iterator(); it.hasNext();) {
			LicenseGrant g = (LicenseGrant) it.next();
			// With groups, one shared group is enough; without, the user's name must be listed.
			if (groups ? !Collections.disjoint(g.getUserGroupIdentities(), user.getGroups())
				: g.getUserIdentities().contains(user.getName())) {
				r.add(g);
			}
		}
		return r;
	}

	public List getHostGrants(String host) {
		List r = host == null ? null : getHostGrants(host, false);
		// Never null: a missing or unknown host gives the shared immutable empty list.
		return r == null ? Collections.EMPTY_LIST : r;
	}

	/** The access rules of the grant, made empty the first time. */
	public synchronized AccessGrant getGrant(int id) {
		Integer key = new Integer(id);
		AccessGrant r = (AccessGrant) accessGrants.get(key);
		// Created on first request but written to the file only by saveGrant.
		if (r == null) accessGrants.put(key, r = new AccessGrant());
		return r;
	}

	/** Saves the access rules (of every grant, the grant's among them). */
	public synchronized void saveGrant(int id) {
		try {
			// Writes the whole map; the id plays no part in what is saved.
			StoreFile.write(accessFile, accessGrants);
		}
		catch (IOException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
