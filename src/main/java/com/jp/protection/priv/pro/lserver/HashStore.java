package com.jp.protection.priv.pro.lserver;

import dev.util.HashedList;
import dev.util.HashedListStrategy;
import dev.util.collections.HashedBoundList;

import java.util.ArrayList;
import java.util.Collections;

import javax.management.remote.JMXAuthenticator;
import javax.security.auth.Subject;

/**
 * The server's users (named levels with their codes), found by name; checks
 * the user and code a JMX client connects with.
 */
public class HashStore implements JMXAuthenticator {

	/**
	 * Users are found by name; the strategy keys each entry by its getName.
	 */
	final HashedList hashTable = new HashedBoundList(new ArrayList(), new HashedListStrategy() {
		public Object getKeyForObject(Object obj) {
			return ((NamedLevel) obj).getName();
		}
	});

	/**
	 * @param credentials the user's name and code
	 * @return a subject whose principal is the user
	 */
	public Subject authenticate(Object credentials) {
		NamedLevelWithCode user = null;
		// Anything but a two-element String array is rejected like a wrong code.
		if (credentials instanceof String[] && ((String[]) credentials).length == 2) {
			String[] c = (String[]) credentials;
			user = (NamedLevelWithCode) hashTable.get(c[0]);
			if (user != null && !c[1].equals(user.getCode())) user = null;
		}
		if (user == null) {
			// One message for an unknown user and a wrong code, so the reply does not tell which
			// failed.
			throw new SecurityException("Unknown user or wrong password");
		}
		// Read-only subject whose only principal is the user.
		return new Subject(true, Collections.singleton(user), Collections.EMPTY_SET, Collections.EMPTY_SET);
	}
}
