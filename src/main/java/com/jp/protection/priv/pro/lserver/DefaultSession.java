package com.jp.protection.priv.pro.lserver;

import java.util.Map;

/**
 * A client's ticket: the session a client holds with the server.
 */
public class DefaultSession extends SessionEntry implements SessionTicket {

	public DefaultSession(SessionManager server, String name, Map properties) {
		super(server, name, properties);
	}

	public String getTicket() {
		// The session's name doubles as its ticket.
		return name;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
