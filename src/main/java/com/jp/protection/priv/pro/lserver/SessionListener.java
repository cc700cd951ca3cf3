/*
 * Callback interface through which a session manager reports that a session was added, removed,
 * updated with an update mask, or expired.
 */
package com.jp.protection.priv.pro.lserver;

/**
 * Receives the events of a session manager.
 */
public interface SessionListener {

	void sessionAdded(SessionManager manager, SessionEntry session);

	void sessionRemoved(SessionManager manager, SessionEntry session);

	void sessionUpdated(SessionManager manager, SessionEntry session, int updateMask);

	void sessionExpired(SessionManager manager, SessionEntry session);
}
