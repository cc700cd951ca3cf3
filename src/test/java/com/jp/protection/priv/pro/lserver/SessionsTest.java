/*
 * Tests the license session manager that a LicenseManager built from empty properties hands out,
 * by acquiring, checking, renewing and removing sessions and comparing the tickets, result codes
 * and session counts it returns. A shared Events listener is added to that manager in an instance
 * initializer and records each event as a string, so tests can assert the exact order of events.
 * In these assertions, result 1 goes with a granted ticket and result 2 goes with a refusal, as
 * the limit-reached case shows with its message and null ticket. The tests use licensing model 4
 * for floating checkout and model 5 for new-session checkout.
 */
package com.jp.protection.priv.pro.lserver;

import static org.junit.Assert.*;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class SessionsTest {

	/**
	 * Request with a fixed product "P", license number and major version 3. Only the licensing
	 * model, the copy count and the option bits vary from test to test.
	 */
	static class Req extends LicenseDataImpl implements LicenseData.Request {
		int options;
		Req(int model, int copies, int options) {
			product = "P"; licenseNumber = "N-1"; productMajorVersion = 3;
			userLicensingModel = model; numberCopies = copies; this.options = options;
		}
		public int getLicenseOptions() { return options; }
	}

	/** Records the events of a session manager as "kind:id[:mask]". */
	static class Events implements SessionListener {
		List seen = new java.util.Vector();
		public void sessionAdded(SessionManager m, SessionEntry s) { seen.add("added:" + s.getName()); }
		public void sessionRemoved(SessionManager m, SessionEntry s) { seen.add("removed:" + s.getName()); }
		public void sessionUpdated(SessionManager m, SessionEntry s, int mask) { seen.add("updated:" + s.getName() + ":" + mask); }
		public void sessionExpired(SessionManager m, SessionEntry s) { seen.add("expired:" + s.getName() + ":" + s.isEnabled()); }
	}

	/**
	 * JUnit creates a new test instance for each method, so every test starts with its own
	 * manager, its own session sequence and an empty event list.
	 */
	LicenseManager lm = new LicenseManager(new Properties());
	LicenseSessionManager sm = lm.getSessionManager();
	Events events = new Events();
	{ sm.addListener(events); }

	/**
	 * Runs after every test, including the expiry test that switched polling on with setRunning.
	 */
	@After
	public void stop() {
		lm.stop();
	}

	static Map client(String key) {
		Map m = new HashMap();
		if (key != null) m.put("", key); // the client key the match flags compare
		return m;
	}

	LicensingServiceResult acquire(Req r, Map client) {
		return sm.acquireLicense(null, r, client);
	}

	@Test
	public void floatingCheckoutTakesCopiesUpToTheLimit() {
		Req r = new Req(4, 2, 0);
		// In a fresh manager the first ticket is "1", and later tickets count up from there.
		assertEquals("1", acquire(r, client(null)).getTicket());
		assertEquals(1, sm.checkLicense(null, r, client(null)).getResult());
		// a client the default flags can't match takes a new copy
		LicensingServiceResult second = acquire(r, client(null));
		assertEquals(1, second.getResult());
		assertEquals("2", second.getTicket());
		assertEquals(2, sm.getSessions().size());
		// Both copies are now taken, so the check answers 2. It adds no session, and the count
		// stays at 2.
		LicensingServiceResult check = sm.checkLicense(null, r, client(null));
		assertEquals(2, check.getResult());
		assertEquals(2, sm.getSessions().size());
		LicensingServiceResult refused = acquire(r, client(null));
		assertEquals(2, refused.getResult());
		assertEquals(LicenseSessionManager.limitReachedMessage, refused.getMessage());
		assertNull(refused.getTicket());
	}

	@Test
	public void floatingCheckoutReusesTheSessionOfAMatchedClient() {
		// FLAG_ONE puts the client key into matching, so a second acquire by alice reuses session
		// "1". Its usage count rises to 2 and it fires one update with mask 1.
		sm.setMatchFlags(LicenseSessionManager.FLAG_ONE);
		Req r = new Req(4, 1, 0);
		assertEquals("1", acquire(r, client("alice")).getTicket());
		assertEquals("1", acquire(r, client("alice")).getTicket());
		assertEquals(2, ((LicenseSession) sm.getSession("1")).getUsageCount());
		assertEquals("[updated:1:1]", events.seen.toString());
		assertEquals(1, sm.checkLicense(null, r, client("alice")).getResult());
		// Only 1 copy exists and alice holds it, so bob is refused on both check and acquire.
		assertEquals(2, sm.checkLicense(null, r, client("bob")).getResult());
		assertEquals(2, acquire(r, client("bob")).getResult());
		// option 16 forbids sharing a held session
		Req exclusive = new Req(4, 1, 16);
		assertEquals(2, sm.checkLicense(null, exclusive, client("alice")).getResult());
		assertEquals(2, acquire(exclusive, client("alice")).getResult());
		// the address list flag matches clients with a common address
		sm.setMatchFlags(LicenseSessionManager.FLAG_ADDRESSES);
		// Session held for the address list "3,7". Under FLAG_ADDRESSES, "7" matches because it is
		// in the list, and "5" does not.
		LicenseSession held = sm.addSessionWithData(client("3,7"), r, false);
		assertTrue(sm.matchesParameters(held, client("7")));
		assertFalse(sm.matchesParameters(held, client("5")));
	}

	@Test
	public void newSessionCheckout() {
		Req r = new Req(5, 2, 0);
		LicensingServiceResult first = acquire(r, client(null));
		assertEquals(1, first.getResult());
		assertTrue(((LicenseSession) sm.getSession(first.getTicket())).isActive());
		assertEquals("2", acquire(r, client(null)).getTicket());
		assertEquals(2, sm.checkLicense(null, r, client(null)).getResult());
		assertEquals(2, acquire(r, client(null)).getResult());

		// Clears sessions and recorded events, so the event list below holds only this part's
		// updates.
		sm.removeAllSessions();
		events.seen.clear();
		sm.setMatchFlags(LicenseSessionManager.FLAG_ONE);
		String id = acquire(r, client("alice")).getTicket();
		Map changed = client("alice");
		changed.put("host", "h2");
		Req other = new Req(5, 2, 0);
		other.setProductMinorVersion(1);
		// Same client key with a new host and minor version 1: the session is reused and takes the
		// new properties and license data. The event list then shows one update with mask 1 and
		// one with mask 7 for the same id.
		assertEquals(id, acquire(other, changed).getTicket());
		LicenseSession s = (LicenseSession) sm.getSession(id);
		assertEquals(2, s.getUsageCount());
		assertEquals("h2", s.getProperties().get("host"));
		assertEquals(1, s.getLicenseData().getProductMinorVersion());
		assertEquals("[updated:" + id + ":1, updated:" + id + ":7]", events.seen.toString());
		// option 64: a session in use is not given again
		Req exclusive = new Req(5, 2, 64);
		assertEquals(2, sm.checkLicense(null, exclusive, changed).getResult());
		assertEquals(LicenseSessionManager.exclusiveMessage, acquire(exclusive, changed).getMessage());
		assertEquals(1, sm.checkLicense(null, r, changed).getResult());
		// Models 0 to 3 throw UnsupportedOperationException from both acquire and check.
		for (int model = 0; model < 4; model++) {
			try {
				acquire(new Req(model, 1, 0), changed);
				fail();
			} catch (UnsupportedOperationException expected) {
			}
			try {
				sm.checkLicense(null, new Req(model, 1, 0), changed);
				fail();
			} catch (UnsupportedOperationException expected) {
			}
		}
	}

	@Test
	public void renewRemoveAndCount() {
		Req r = new Req(4, 5, 0);
		acquire(r, client(null));
		acquire(r, client(null));
		// Held sessions count against the copies but not as active. So 5 copies minus 2 active
		// minus 1 held leaves 2 available.
		sm.addSessionWithData(client(null), r, false); // held, not in use
		assertEquals(2, sm.countActiveSessions());
		assertEquals(2, sm.countAvailable(null, r, client(null)));
		Req otherProduct = new Req(4, 5, 0);
		otherProduct.setProduct("Q");
		assertEquals(0, sm.countAvailable(null, otherProduct, client(null)));

		// Renewing a live session marks it checked, stores the token and fires one update with
		// mask 1.
		sm.renewSession("1", "tok", false);
		LicenseSession s = (LicenseSession) sm.getSession("1");
		assertTrue(s.isChecked());
		assertEquals("tok", s.getToken());
		assertEquals("[updated:1:1]", events.seen.toString());
		sm.renewSession("3", "tok", false); // unused: dropped
		assertNull(sm.getSession("3"));
		// Renewing an unknown id throws IllegalArgumentException when the last argument is false.
		// With true, as on the next call, it does not throw.
		try {
			sm.renewSession("9", "tok", false);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		sm.renewSession("9", "tok", true);

		sm.removeSession("1");
		assertNull(sm.getSession("1"));
		assertEquals(1, sm.countActiveSessions());
		// recalculateSequence moves the sequence past the highest id, so after "41" the next
		// ticket is "42".
		sm.addSessionWithId("41", client(null), r);
		sm.recalculateSequence();
		assertEquals("42", acquire(r, client(null)).getTicket());
		sm.removeAllSessions();
		assertEquals(0, sm.getSessions().size());
	}

	@Test
	public void expiredSessionsAreRemovedByThePollingThread() throws Exception {
		// The listener records message and release flag. It is added both before and after
		// notifier channel 1, so one release produces two entries.
		final List logged = new java.util.Vector();
		Notifier.Listener l = new Notifier.Listener() {
			public void log(LogEvent e) {
				logged.add(e.getMessage() + ":" + e.isRelease());
			}
		};
		lm.getNotifier().getPreListeners(1).add(l);
		lm.getNotifier().getPostListeners(1).add(l);
		// Both timeouts are 50 ms and the sleep below is 100 ms, so the session is already invalid
		// before polling starts.
		sm.setTimeout(50);
		lm.bundledServer.setTimeout(50);
		String id = acquire(new Req(4, 1, 0), client(null)).getTicket();
		SessionEntry ticket = lm.bundledServer.createSession(null);
		assertTrue(ticket instanceof DefaultSession);
		Thread.sleep(100);
		assertFalse(sm.getSession(id).isValid());
		sm.setRunning(true);
		lm.bundledServer.setRunning(true);
		// Polls for up to 5 seconds until the session is gone and both log entries have arrived.
		long end = System.currentTimeMillis() + 5000;
		while ((sm.getSession(id) != null || logged.size() < 2) && System.currentTimeMillis() < end) Thread.sleep(20);
		assertEquals("[expired:" + id + ":false]", events.seen.toString());
		assertNull(sm.getSession(id));
		assertEquals("[1:true, 1:true]", logged.toString());
		assertNull(lm.bundledServer.getSession("1"));
	}

	@Test
	public void bundledServerLogsFailedRemoval() {
		// An error listener on channel 1 records the session name and the exception's message.
		final List logged = new ArrayList();
		lm.getNotifier().getErrorListeners(1).add(new Notifier.Listener() {
			public void log(LogEvent e) {
				logged.add(e.getMessage() + ":" + e.getException().getMessage());
			}
		});
		BundledServer bs = lm.bundledServer;
		// Session "x" whose release throws, to check that removeSession logs the failure and still
		// rethrows the same exception.
		bs.sessions.add(new DefaultSession(bs, "x", null) {
			public void onRelease() {
				throw new IllegalStateException("boom");
			}
		});
		try {
			bs.removeSession("x");
			fail();
		} catch (RuntimeException expected) {
			assertEquals("boom", expected.getMessage());
		}
		assertEquals("[x:boom]", logged.toString());
	}
}
