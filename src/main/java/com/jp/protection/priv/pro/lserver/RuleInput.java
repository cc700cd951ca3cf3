package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.lserver.LicenseData;

import dev.util.rule.RuleContext;

import java.util.Map;

/**
 * Carries a client's ticket, a held session, the requested license data
 * and the client's properties to a rule.
 */
public class RuleInput implements RuleContext {

	protected DefaultSession ticket;
	protected LicenseSession session;
	protected LicenseData data;
	protected Map context;

	/**
	 * One instance can be reused: each call replaces all four values, nulls included.
	 */
	public void set(DefaultSession ticket, LicenseSession session, LicenseData data, Map context) {
		this.ticket = ticket;
		this.session = session;
		this.data = data;
		this.context = context;
	}

	public LicenseSession getSession() {
		return session;
	}

	public LicenseData getData() {
		return data;
	}

	public Map getContext() {
		return context;
	}

	public Object get(String key, Object defaultValue) {
		// containsKey lets a key stored with null return null rather than the default.
		return context != null && context.containsKey(key) ? context.get(key) : defaultValue;
	}
}
