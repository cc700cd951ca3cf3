package com.jp.protection.priv.pro.lserver;

import com.jp.protection.utils.ProtectionLogger;

import dev.util.collections.HashedBoundList;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SessionManager {

	protected long timeout = 60000;
	protected HashedBoundList sessions = new HashedBoundList(new ArrayList(), new SessionHashedListStrategy(), new Binder() {

		public void attach(Object list, Object object) {
		}

		public void detach(Object list, Object object) {
		}

	});
	protected BigInteger sequence = BigInteger.ZERO;
	protected LicenseManager host;
	
	protected boolean running = false;
	protected Thread thread;
	
	transient Vector listeners; // [SessionListener] 

	private static final String THREAD_NAME = decodeName("");

	private static String decodeName(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0 : key = 0x0F;
					break;
				case 1 : key = 0x4A;
					break;
				case 2 : key = 0x07;
					break;
				case 3 : key = 0x07;
					break;
				default: key = 0x29;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
		
	/**
	 * 
	 * @return the timeout, 60000 by default
	 */
	public long getTimeout() {
		return timeout;
	}
	
	public void setTimeout(long v) {
		timeout = v;
	}
	
	public void expireSessions() {
		
		try {
		
			List sessionsCopy = new ArrayList(sessions);
			
			for (Iterator it = sessionsCopy.iterator(); it.hasNext(); ) {
				
				SessionEntry session = (SessionEntry) it.next();
	
				if (session != null) {
					if (!session.isValid()) {
						session.setEnabled(false);
						fireSessionExpired(session);
						removeSession(session.getName());
					}
				}	
			}
						
		} catch (Throwable t) {
			getLogger().error(t);
		}
	}
	
	protected ProtectionLogger getLogger() {
		return host.getLogger();
	}
	
	public synchronized SessionEntry createSession(Map parameters) {
		SessionEntry r = newSession(parameters);
		sessions.add(r);
		return r;
	}

	protected SessionEntry newSession(Map parameters) {
		return new SessionEntry(this, nextId(), parameters);
	}

	public synchronized SessionEntry getSession(String sessionName) {
		return (SessionEntry) sessions.get(sessionName);
	}
	
	public synchronized void removeSession(String sessionName) {
		SessionEntry session = getSession(sessionName);
		if (session != null) {
			sessions.remove(session);
			session.onRelease();
		}
	}
	
	public synchronized void removeAllSessions() {
		for (Iterator it = new ArrayList(sessions).iterator(); it.hasNext();) {
			SessionEntry session = (SessionEntry) it.next();
			removeSession(session.getName());
		}
	}

	public List getSessions() {
		return Collections.unmodifiableList(sessions);
	}
	
	protected String nextId() {
		sequence = sequence.add(BigInteger.ONE); // increment before returning
		return sequence.toString();
	}
	
	public synchronized void recalculateSequence() {
		// figure out our new sequence number
		BigInteger max = BigInteger.ZERO;
		Iterator sessionsIt = sessions.iterator();
		while (sessionsIt.hasNext()) {
			SessionEntry session = (SessionEntry) sessionsIt.next();
			BigInteger value = new BigInteger(session.name);
			max = max.max(value);
		}
		sequence = max;
	}
	
	public SessionManager(LicenseManager host) {
		this.host = host;
	}
	
	public LicenseManager getHost() {
		return host;
	}
	
	public boolean isRunning() {
		return running;
	}
	
	public String getThreadName() {
		return THREAD_NAME;
	}
	
	public void setRunning(boolean running) {
		if (this.running != running) {
			this.running = running;
			if (this.running) {
				thread = new Thread(new PollingTask(this), getThreadName());
				thread.setPriority(Thread.NORM_PRIORITY - 2);
				thread.start();
			} else {
				thread = null;
			}
		}
	}
	
	/**
	 * Add a listener for session events.
	 */
	public synchronized void addListener(SessionListener l) {
		Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			listeners = v;
		}
	}
	
	/**
	 * Remove a listener for session events.
	 */
	public synchronized void removeListener(SessionListener l) {
		if (listeners != null && listeners.contains(l)) {
			Vector v = (Vector) listeners.clone();
			v.removeElement(l);
			listeners = v;
		}
	}
	
	/**
	 * Notification sent when a new session is added.
     * @param session The session that has been added.
	 */
	protected void fireSessionAdded(SessionEntry session) {
		if (listeners != null) {
			for (Iterator it = listeners.iterator(); it.hasNext();) {
				((SessionListener) it.next()).sessionAdded(this, session);
			}	
		}
	}

	/**
	 * Notification sent when a session with the given id is removed.
     * @param session The session that has been removed.
	 */
	protected void fireSessionRemoved(SessionEntry session) {
		if (listeners != null) {
			for (Iterator it = listeners.iterator(); it.hasNext();) {
				((SessionListener) it.next()).sessionRemoved(this, session);
			}	
		}
	}
	
	/**
	 * Notification sent when an existing session is updated.
     * @param session The session that has been updated.
	 * @param updateMask Flags which indicate what parts of the session have changed.
	 * @see SessionListener for flags.
	 */
	protected void fireSessionUpdated(SessionEntry session, int updateMask) {
		if (listeners != null) {
			for (Iterator it = listeners.iterator(); it.hasNext();) {
				((SessionListener) it.next()).sessionUpdated(this, session, updateMask);
			}	
		}
	}
	
	/**
	 * Notification sent when a session with the given id expires.
     * @param session The session that has been expired and removed.
	 */
	protected void fireSessionExpired(SessionEntry session) {
		if (listeners != null) {
			for (Iterator it = listeners.iterator(); it.hasNext();) {
				((SessionListener) it.next()).sessionExpired(this, session);
			}	
		}
	}

}
