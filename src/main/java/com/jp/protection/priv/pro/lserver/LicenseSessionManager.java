/*
 * Tracks license sessions for a LicenseManager and decides whether a request may acquire or reuse
 * one, under user licensing models 4 and 5. The public acquire and check entry points are
 * synchronized and dispatch on the model. Acquire paths change the inherited sessions list and
 * usage counts, while check paths run the same tests without changing any session. A candidate
 * session is found by product, license number and the context parameters chosen by matchFlags. The
 * copy limit is enforced by counting the sessions that the host's primary rule accepts, and
 * changes reach listeners through fireSessionUpdated with a bit mask.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;
import com.jp.protection.utils.LicenseUtils;

import dev.util.StringUtils;
import dev.util.rule.Rule;
import dev.util.rule.RuleResult;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

public class LicenseSessionManager extends SessionManager {

	static ResourceBundle messages;
		
	static {
		// This must stay above the message constants below, because static initializers run in
		// textual order and those constants read messages; moved after them, they would hit a null
		// bundle.
		messages = ResourceBundle.getBundle(decodeString(decodeChars("")));
	}
	
	public static final int FLAG_ONE = 0x1;
	public static final int FLAG_TWO = 0x2;
	public static final int FLAG_FOUR = 0x4;
	public static final int FLAG_ONE_COPY = 0x1;
	public static final int FLAG_TWO_COPY = 0x2;
	public static final int FLAG_FOUR_COPY = 0x4;
	public static final int FLAG_ADDRESSES = 0x8;
	public static final int FLAG_SIXTEEN = 0x10;
	public static final int FLAG_THIRTY_TWO = 0x20;
	/**
	 * The default is 0x2C: the address-overlap test, a case-insensitive compare on resourceKeys[9]
	 * and an exact compare on resourceKeys[7].
	 */
	protected int matchFlags = FLAG_THIRTY_TWO | FLAG_ADDRESSES | FLAG_FOUR; // default
	
	private static final long[] EMPTY_LONGS = new long[0];

	public static final String limitReachedMessage = messages.getString(decodeString(decodeChars("")));
	public static final String unsupportedMessage = messages.getString(decodeString(decodeChars("")));
	public static final String exclusiveMessage = messages.getString(decodeString(decodeChars("")));

	/**
	 * Counts the sessions that the host's primary rule accepts for this request; one RuleInput is
	 * reused and reset for each session. A rule error aborts the whole count with
	 * IllegalStateException instead of skipping that session.
	 */
	protected int countMatches(DefaultSession ticket, LicenseData data, Map context) {
        int r = 0;
        RuleInput ri = new RuleInput();
		for (Iterator it = sessions.iterator(); it.hasNext(); ) {
			LicenseSession session = (LicenseSession) it.next();
            ri.set(ticket, session, data, context);
            RuleResult result = getPrimaryRule().evaluate(ri);
            if (result.isTrue()) {
                r++;
            } else if (result.isError()) {
				throw new IllegalStateException(resourceKeys[10]);
			}
		}
        return r;
	}
	
	/**
	 * Same walk as countMatches, but a session counts only if the rule accepts it and its usage
	 * count is above zero.
	 */
	public int countAvailable(DefaultSession ticket, LicenseData data, Map context) {
        int r = 0;
        RuleInput ri = new RuleInput();
		for (Iterator it = sessions.iterator(); it.hasNext(); ) {
			LicenseSession session = (LicenseSession) it.next();
            ri.set(ticket, session, data, context);
            RuleResult result = getPrimaryRule().evaluate(ri);
            if (result.isTrue() && session.getUsageCount() > 0) {
                r++;
            } else if (result.isError()) {
				throw new IllegalStateException(resourceKeys[0]);
			}
		}
		return r;
	}

	public int getMatchFlags() {
		return matchFlags;
	}
	public void setMatchFlags(int matchFlags) {
		this.matchFlags = matchFlags;
	}
	
	protected boolean equalValues(Map parameters1, Map parameters2, String key) {
		return StringUtils.equals((String) parameters1.get(key), (String) parameters2.get(key));
	}
	
	protected boolean equalValuesIgnoreCase(Map parameters1, Map parameters2, String key) {
		return StringUtils.equalsIgnoreCase((String) parameters1.get(key), (String) parameters2.get(key));
	}
	
	/**
	 * Each check enabled in matchFlags is ANDed into a tri-state result; null means no check ran
	 * and yields false.
	 */
	protected boolean matchesParameters(LicenseSession session, Map parameters) {
		
		Boolean result = null;
		
		Map params = session.getProperties();
		// This is a local copy, so clearing bits below affects only this call and never the
		// matchFlags field.
		int mf = matchFlags;
		
		if (dev.Flags.isSet(mf, FLAG_ADDRESSES)) {
			
			// If the request has no resourceKeys[5] entry, the address test is skipped and the
			// checks on resourceKeys[7] and resourceKeys[9] are turned off for this call.
			if (parameters.get(resourceKeys[5]) == null) {
				
				mf = dev.Flags.clear(mf, FLAG_THIRTY_TWO | FLAG_FOUR);
			
			} else {
				
				if (result == null) {
					// Starting from false means an empty request list gives no match, and the
					// later ANDs cannot turn an address mismatch back into a match.
					result = Boolean.FALSE;
				}
	
				String sessionValue = (String) params.get(resourceKeys[8]);
				// Both lists are parsed with LicenseUtils.toLongs and sorted so that binarySearch
				// is valid; a missing value becomes an empty array.
				long[] sessionLongs = sessionValue != null ? LicenseUtils.toLongs(sessionValue) : EMPTY_LONGS;
				Arrays.sort(sessionLongs);
				
				String requestValue = (String) parameters.get(resourceKeys[8]);
				long[] requestLongs = requestValue != null ? LicenseUtils.toLongs(requestValue) : EMPTY_LONGS;
				Arrays.sort(requestLongs);
				
				// The test passes as soon as any request value appears among the session values;
				// !result unboxes the Boolean.
				for (int i = 0; !result && i < requestLongs.length; i++) { // short circuit on true
					result = Arrays.binarySearch(sessionLongs, requestLongs[i]) > -1 ? Boolean.TRUE : Boolean.FALSE;
				}
				
			}
			
		}

		// A null result is first set to TRUE so that the first enabled check decides alone; &
		// evaluates the comparison even when result is already false.
		if (dev.Flags.isSet(mf, FLAG_ONE)) {
			if (result == null) {
				result = Boolean.TRUE;
			}
			result = (result.booleanValue() & equalValues(params, parameters, resourceKeys[3])) ?
						Boolean.TRUE : Boolean.FALSE;
		} 
		
		if (dev.Flags.isSet(mf, FLAG_TWO)) {
			if (result == null) {
				result = Boolean.TRUE;
			}
			result = (result.booleanValue() & equalValues(params, parameters, resourceKeys[4])) ? 
								Boolean.TRUE : Boolean.FALSE;
		}
		
		if (dev.Flags.isSet(mf, FLAG_FOUR)) {
			if (result == null) {
				result = Boolean.TRUE;
			}
			result = (result.booleanValue() & equalValuesIgnoreCase(params, parameters, resourceKeys[9])) ? 
								Boolean.TRUE : Boolean.FALSE;
		}
		
		if (dev.Flags.isSet(mf, FLAG_THIRTY_TWO)) {
			if (result == null) {
				result = Boolean.TRUE;
			}
			result = (result.booleanValue() & equalValues(params, parameters, resourceKeys[7])) ? 
								Boolean.TRUE : Boolean.FALSE;
		}
		
		if (dev.Flags.isSet(mf, FLAG_SIXTEEN)) {
			if (result == null) {
				result = Boolean.TRUE;
			}
			result = (result.booleanValue() & equalValues(params, parameters, resourceKeys[6])) ? 
								Boolean.TRUE : Boolean.FALSE;
		}
								
		// Example with the default flags and no resourceKeys[5] in the request: only the address
		// bit remains, it sets nothing, result stays null, and the session never matches.
		return result != null && result.booleanValue();
	}
	
	protected boolean matchesProductAndNumber(LicenseSession session, LicenseData data) {
		return StringUtils.equals(session.getLicenseData().getProduct(), data.getProduct()) 
			&& StringUtils.equals(session.getLicenseData().getLicenseNumber(), data.getLicenseNumber());		
	}	
	
	/**
	 * Returns the first session in list order that has the same product and license number and
	 * passes matchesParameters, or null if none does.
	 */
	protected LicenseSession findSession(DefaultSession ticket, LicenseData data, Map context) {
		
		LicenseSession found = null;

		for (Iterator it = sessions.iterator(); found == null && it.hasNext(); ) {
			LicenseSession candidate = (LicenseSession) it.next();
			if (matchesProductAndNumber(candidate, data) && matchesParameters(candidate, context)) {
				found = candidate;
			}
		}
		
		return found;
	}	
	

	/**
	 * The rule is looked up from the host's rule set on every call, so countMatches sees a
	 * replaced rule immediately.
	 */
	public Rule getPrimaryRule() {
		return host.getRuleSet().getPrimaryRule();
	}
	

	public Rule getSecondaryRule() {
		return host.getRuleSet().getSecondaryRule();
	}


	public LicenseSessionManager(LicenseManager host) {
		super(host);
	}
	
	/**
	 * Model 4 goes to acquireSession and model 5 to acquireNewSession. Any other model throws,
	 * with the model number appended to the message.
	 */
	public synchronized LicensingServiceResult acquireLicense(DefaultSession ticket, LicenseData.Request request, Map context) {
		switch (request.getUserLicensingModel()) {
			case 4: return acquireSession(ticket, request, context);
			case 5: return acquireNewSession(ticket, request, context);
			default: throw new UnsupportedOperationException(resourceKeys[2] + request.getUserLicensingModel());
		}
	}
	
	public synchronized LicensingServiceResult checkLicense(DefaultSession ticket, LicenseData.Request request, Map context) {
		switch (request.getUserLicensingModel()) {
			case 4: return checkAvailable(ticket, request, context);
			case 5: return checkNewAvailable(ticket, request, context);
			default: throw new UnsupportedOperationException(resourceKeys[2] + request.getUserLicensingModel());
		}
	}
	
	/**
	 * Sharing is refused when bit 16 of the license options is set.
	 */
	protected boolean allowsSharing(LicenseData.Request request) {
		return !dev.Flags.isSet(request.getLicenseOptions(), 16);		
	}
	
	
	/**
	 * Reuses a matching session when sharing is allowed; otherwise it adds a new inactive session
	 * only while fewer than getNumberCopies sessions match. Example: with 3 copies and 2
	 * rule-matching sessions a new one is added; with 3 matching sessions the result is code 2
	 * with limitReachedMessage.
	 */
	protected LicensingServiceResult acquireSession(DefaultSession ticket, LicenseData.Request request, Map context) {
		
		LicensingServiceResultImpl result = null;

		LicenseSession session = null;
		
		if (allowsSharing(request)) {
			session = findSession(ticket, request, context);
		}
		
		if (session == null) { // no shared session available or could not use one
			if (countMatches(ticket, request, context) < request.getNumberCopies()) {
				session = addSessionWithData(context, new LicenseDataImpl(request), false);
			}
		} 
		
		if (session != null) {
			session.incrementCount();
			// Listeners get update mask 1 only when the incremented count exceeds one, meaning an
			// already-used session was shared again.
			if (session.getUsageCount() > 1) {
				fireSessionUpdated(session, 1);
			}
			result = new LicensingServiceResultImpl(1, null, session.getName());
		} else {
			result = new LicensingServiceResultImpl(2, limitReachedMessage);
		}
		
		return result;
	}

	
	/**
	 * Builds the session through newSession, so it gets the next sequence id; listeners are not
	 * notified here.
	 */
	public LicenseSession addSessionWithData(Map context, LicenseData licenseData, boolean active) {
		LicenseSession r = (LicenseSession) newSession(context);
		r.setLicenseData(licenseData);
		r.setActive(active);
		sessions.add(r);
		return r;
	}	
	
	/**
	 * The given id does not advance the sequence. Unless recalculateSequence runs afterward,
	 * nextId can hand out the same id, and recalculateSequence needs ids that parse as BigInteger.
	 */
	public LicenseSession addSessionWithId(String sessionId, Map context, LicenseData licenseData) {
		LicenseSession r = new LicenseSession(this, sessionId, context);
		r.setLicenseData(licenseData);
		sessions.add(r);
		return r;
	}		
	
	/**
	 * Gives the same answer acquireSession would give, without creating a session or changing
	 * counts.
	 */
	protected LicensingServiceResult checkAvailable(DefaultSession ticket, LicenseData.Request request, Map context) {
		LicensingServiceResultImpl result;
		if (allowsSharing(request) && findSession(ticket, request, context) != null) {
			result = new LicensingServiceResultImpl(1);					
		} else if (countMatches(ticket, request, context) < request.getNumberCopies()) { 
			 result = new LicensingServiceResultImpl(1);
		} else {
			result = new LicensingServiceResultImpl(2, limitReachedMessage);
		}
		return result;
	}
	
 	
	/**
	 * Returns a LicenseSession so that every session created through this manager survives the
	 * LicenseSession casts used throughout this class.
	 */
	protected SessionEntry newSession(Map parameters) {
		return new LicenseSession(this, nextId(), parameters);
	}
	
	/**
	 * Because this returns true, the unsupportedMessage branches in acquireNewSession and
	 * checkNewAvailable are reached only when an override returns false.
	 */
	protected boolean allowsNewSession() {
		return true;
	}
	
	/**
	 * Always looks for an existing match, whatever the sharing option. A newly added session is
	 * active.
	 */
	protected LicensingServiceResult acquireNewSession(DefaultSession ticket, LicenseData.Request request, Map context) {
		
		LicensingServiceResultImpl result = null;
		
		LicenseSession session = findSession(ticket, request, context);

		if (session == null) {
			if (allowsNewSession()) {
				if (countMatches(ticket, request, context) < request.getNumberCopies()) {
					session = addSessionWithData(context, new LicenseDataImpl(request), true);
				} else {
					result = new LicensingServiceResultImpl(2, limitReachedMessage);						
				}				
			} else {
				result = new LicensingServiceResultImpl(2, unsupportedMessage);					
			}
		} 
		
		if (session != null) {
			// The test is strict because a just-added session can be counted itself. Example: 2
			// copies and 1 match means a session is added, the recount gives 2, which is not above
			// 2, so it is accepted.
			if (countMatches(ticket, request, context) > request.getNumberCopies()) {
				result = new LicensingServiceResultImpl(2, limitReachedMessage);					
			} else if (session.getUsageCount() > 0 && dev.Flags.isSet(request.getLicenseOptions(), 64)) {
				result = new LicensingServiceResultImpl(2, exclusiveMessage);	
			} else { 
				session.incrementCount();
				updateSession(session, request, context);
				result = new LicensingServiceResultImpl(1, null, session.getName());
			}
		}
		
		return result;
	}
	
	/**
	 * Builds the update mask: 2 if the license data differ (they are replaced by a copy of the
	 * request), 4 if the properties differ in size or in any value (they are replaced by the
	 * context), and always 1. Example: same data and one changed property give mask 5.
	 */
	protected void updateSession(LicenseSession session, LicenseData.Request request, Map context) {
		int flags = 0;
		// check for license
		LicenseData data = session.getLicenseData();
		if (!data.equals(request)) {
			session.setLicenseData(new LicenseDataImpl(request));
			flags |= 2;
		}
		// check for parameters
		boolean changed = session.getProperties().size() != context.size();
		if (!changed) { // check values
			for (Iterator it = session.getProperties().keySet().iterator(); !changed && it.hasNext(); ) { // short circuit on true
				Object oldKey = it.next();
				changed = !session.getProperties().get(oldKey).equals(context.get(oldKey));
			}
		}
		if (changed) {
			session.getProperties().clear();
			session.getProperties().putAll(context);
			flags |= 4;
		}
		flags |= 1; // always
		fireSessionUpdated(session, flags);
	}
	
	/**
	 * Gives the same answers as acquireNewSession without adding or changing sessions. The limit
	 * is tested with < when no session exists and with > when one does.
	 */
	protected LicensingServiceResult checkNewAvailable(DefaultSession ticket, LicenseData.Request request, Map context) {
		LicensingServiceResultImpl result = null;
		LicenseSession session = findSession(ticket, request, context);
		if (session == null) {
			if (allowsNewSession()) {
				if (countMatches(ticket, request, context) < request.getNumberCopies()) {
					result = new LicensingServiceResultImpl(1);					
				} else {
					result = new LicensingServiceResultImpl(2, limitReachedMessage);					
				}
			} else {
				result = new LicensingServiceResultImpl(2, unsupportedMessage);
			}
		} else {   
			if (countMatches(ticket, request, context) > request.getNumberCopies()) {
				result = new LicensingServiceResultImpl(2, limitReachedMessage);
			} else if (session.getUsageCount() > 0 && dev.Flags.isSet(request.getLicenseOptions(), 64)) {
				result = new LicensingServiceResultImpl(2, exclusiveMessage);
			} else {
				result = new LicensingServiceResultImpl(1);
			}
		}
		return result;
	}	
	
	/**
	 * Marks the session checked and stores the token. A session with a positive usage count, or
	 * one that passes the active-and-unchecked test, is kept and announced with mask 1; any other
	 * session is removed. An unknown id throws unless ignoreIfMissing is set.
	 */
	public synchronized void renewSession(String sessionId, String token, boolean ignoreIfMissing) {
		LicenseSession session = (LicenseSession) getSession(sessionId);
		if (session != null) {
			session.setChecked(true);
			session.setToken(token);
			if (session.getUsageCount() > 0 || (session.isActive() && !session.isChecked() ) ) {
				fireSessionUpdated(session, 0x1);
			} else { 
				removeSession(sessionId);
			}
		} else {
			if (!ignoreIfMissing) {
				throw new IllegalArgumentException(resourceKeys[1] + sessionId);
			}
		}
	}

	/**
	 * An unknown id throws. Otherwise the session is disabled, removed (removeSession also calls
	 * onRelease) and logged. Listeners hear sessionRemoved only when notify is true.
	 */
	public synchronized void revokeSession(String sessionId, String comment, boolean notify) {
		LicenseSession session = (LicenseSession) getSession(sessionId);
		if (session == null) {
			throw new IllegalArgumentException(resourceKeys[1] + sessionId);
		}
		session.setEnabled(false);
		removeSession(sessionId);
		getLogger().debug(sessionId + ": " + comment);
		if (notify) {
			fireSessionRemoved(session);
		}
	}

	/**
	 * A session counts here only if its usage count is above zero; the isActive flag is not
	 * consulted.
	 */
	public synchronized int countActiveSessions() { 
		int active = 0; 
		for (Iterator it = sessions.iterator(); it.hasNext(); ) {
			LicenseSession session = (LicenseSession) it.next();
			if (session.getUsageCount() > 0) {
				active++;
			} 
		}
		return active;
	}	
	
	/**
	 * These entries are addressed by index in the methods above, positions 0 through 10. They are
	 * only read by instance methods, so their place after the message constants causes no ordering
	 * problem.
	 */
	private static final String[] resourceKeys = new String[] {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};
	/**
	 * XORs each char with one of five keys chosen by index modulo 5, writing back into the passed
	 * array, and returns the interned string.
	 */
	private static String decodeString(char[] data) {
	   int key;
	   char c = 0;
	   int n = data.length;
	   char[] chars = data;
	   for (int i = 0; i < n; i++) {
	      switch (i%5) {
	        case 0 : key = 0x7E;
	           break;
	        case 1 : key = 0x6B;
	           break;
	        case 2 : key = 0x72;
	           break;
	        case 3 : key = 0x21;
	           break;
	        default: key = 0x3B;
	           break;
	      }
	      c = chars[i];
	      c ^= key;
	      chars[i] = c;
	   }
	   return new String(chars).intern();
	}
	/**
	 * Arrays of two or more chars and empty arrays are returned unchanged. A single char is XORed
	 * with 0x3B before it is returned.
	 */
	private static char[] decodeChars(String str) {
	   char[] chars = str.toCharArray();
	   int n = chars.length;
	   if (n >= 2) { 
	      return chars; 
	   } else if (n == 0) {
	      // avoid exceptions
	   	  return chars;
	   }
	   
	   char c = chars[0];
	   c ^= 0x3B;
	   chars[0] = c;
	   return chars;
	}

}
