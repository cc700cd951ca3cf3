/*
 * Writes results, license data, sessions and property maps as comma-joined pairs of the form
 * [key=""value"], and parses that text back into nested maps. Every writer builds on appendPair.
 * insertField wraps what was appended after a recorded offset into a named section, which parse
 * turns into a sub-map. applyProperties copies a flat parsed map onto a LicenseDataImpl, decoding
 * the two enum-like fields from their string form.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;
import com.jp.protection.utils.LicenseUtils;
import dev.PropertyAccessor;
import dev.PropertyAccessorFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <code>LicenseReportWriter</code> formats license information as text
 *  and parses such text back into maps.
 */
public class LicenseReportWriter {

	/**
	 * Read by index in the methods below, so reordering this array changes which key each method
	 * writes or recognises.
	 */
	private static final String[] s = {
		"licenseType".intern(),
		"userLicensingModel".intern(),
		"licenseNumber".intern(),
		"productMajorVersion".intern(),
		"productEdition".intern(),
		"product".intern(),
		"numberCopies".intern(),
		"productMinorVersion".intern(),
		"MISSING".intern(),
		"EXPIRED".intern(),
		"VALID".intern(),
		"userName".intern(),
		"addresses".intern()
	};

	// field names
	public static final String resultKeyName = "result".intern();
	public static final String messageKeyName = "message".intern();
	public static final String ticketKeyName = "ticket".intern();

	// section names inserted by appendRecord
	public static final String licenseSection = "license".intern();
	public static final String propertiesSection = "properties".intern();

	/**
	 * parseEntries depends on this exact layout: it strips one character on each side of the key
	 * and expects a quote-split into exactly four pieces.
	 */
	public static final String separatorLabel = "=".intern();
	// field separator used when parsing single valued entries
	public static final String fieldSeparator = "\"".intern();

	// delimiters
	public static final String emptyPrefix = "\"\"";
	public static final char openBracket = '[';
	public static final String emptySuffix = "";
	public static final char closeBracket = ']';
	/**
	 * Writers join pairs with these strings while splitTopLevel splits only on listSeparator, so
	 * all three must stay the same character.
	 */
	public static final String pairSeparator = ",";
	public static final String messageSeparator = ",";
	public static final char listSeparator = ',';

	static Class cachedClass;

	/**
	 * Built during class initialization; loadClass turns a missing LicenseDataImpl into a
	 * NoClassDefFoundError, so this class then fails to load.
	 */
	protected static final PropertyAccessor accessor =
	  	PropertyAccessorFactory.getInstance().getAccessor(
	  		cachedClass == null ? (cachedClass = loadClass("com.jp.protection.pub.pro.lserver.LicenseDataImpl".intern())) : cachedClass, null);

	public static Map parse(String text) {
		return parseInto(text, null);
	}

	/**
	 * <code>parseInto</code> parses object description producing structured map.
	 *
	 * @param text the object serialized in text
	 * @param map the map to scatter values into or null to create one
	 * @return the resulting map
	 */
	public static Map parseInto(String text, Map map) {
		if(map == null) map = new HashMap();
		parseEntries(splitTopLevel(text), map);
		return map;
	}

	protected static void parseEntries(String[] entries, Map map) {
		for(int i = 0; i < entries.length; i++) {
			String entry = entries[i];
			// Sections are recognised by "" directly followed by [, so a single value that begins
			// with [ also takes this path.
			if(entry.indexOf(emptyPrefix + openBracket) == -1) {
				// single valued entry
				String[] values = entry.split(fieldSeparator);
				// Example: [a=""b"] splits into [a=, empty, b, ] giving key a and value b; a value
				// containing a quote yields another count and the entry is skipped.
				if(values.length == 4) {
					map.put(values[0].substring(1, values[0].length()-1), values[2]);
				}
			}
			else {
				// j is the first "" after the section name, so for [license=""[...]] the name is
				// license and the inner text drops the "" and the final ].
				int j = entry.indexOf(emptyPrefix);
				if(j != -1) {
					// nested entry
					Map submap = new HashMap();
					map.put(entry.substring(1, j-1), submap);
					parseEntries(splitTopLevel(entry.substring(j+2, entry.length()-1)), submap);
				}
			}
		}
	}

	protected static String[] splitTopLevel(String text) {
		List entries = new ArrayList();
		int nested = 0, start = 0;
		// Depth rises on [ and falls on ]; a comma splits only at depth zero between ] and [, so
		// [a=""1"],[b=""x,y"] gives two entries.
		for(int i = 0, is = text.length(); i < is; i++) {
			switch(text.charAt(i)) {
				case openBracket: ++nested; break;
				case closeBracket: --nested; break;
				case listSeparator:
					if(nested == 0) {
						if( i > 0 && text.charAt(i-1) == closeBracket &&
							text.charAt(i+1) == openBracket) {
							entries.add(text.substring(start, i));
							start = i+1;
						}
					}
			}
		}
		// With unbalanced brackets the trailing segment is dropped; empty text yields one empty
		// entry, which parseEntries ignores, giving an empty map.
		if(nested == 0) {
			entries.add(text.substring(start, text.length()));
		}
		return (String[]) entries.toArray(new String[entries.size()]);
	}

	/**
	 * A null value writes [key="""], which parses as an empty string.
	 */
	public static void appendPair(StringBuffer buffer, Object key, Object value) {
		buffer.append(openBracket);
		buffer.append(key);
		buffer.append(separatorLabel);
		buffer.append(fieldSeparator);
		buffer.append(fieldSeparator);
		if(value != null) buffer.append(value);
		buffer.append(fieldSeparator);
		buffer.append(closeBracket);
	}

	/**
	 * Writes result, ticket and message in that order, converting the result code to its string
	 * name.
	 */
	public static void appendResult(StringBuffer buffer, LicensingServiceResult result) {
		appendPair(buffer, resultKeyName, LicensingServiceResultImpl.getResultStr(result.getResult()));
		buffer.append(pairSeparator);
		appendPair(buffer, ticketKeyName, result.getTicket());
		buffer.append(messageSeparator);
		appendPair(buffer, messageKeyName, result.getMessage());
	}

	/**
	 * Product and license number are always written; with all set, five more follow in fixed
	 * order, numbers and codes converted to strings.
	 */
	public static void appendLicenseData(StringBuffer buffer, LicenseData data, boolean all) {
		appendPair(buffer, s[5], data.getProduct());
		buffer.append(pairSeparator);
		appendPair(buffer, s[2], data.getLicenseNumber());
		if(all) {
			buffer.append(pairSeparator);
			appendPair(buffer, s[1], LicenseDataImpl.getUserLicensingModelStr(data.getUserLicensingModel()));
			buffer.append(pairSeparator);
			appendPair(buffer, s[6], String.valueOf(data.getNumberCopies()));
			buffer.append(pairSeparator);
			appendPair(buffer, s[4], data.getProductEdition());
			buffer.append(pairSeparator);
			appendPair(buffer, s[3], String.valueOf(data.getProductMajorVersion()));
			buffer.append(pairSeparator);
			appendPair(buffer, s[7], String.valueOf(data.getProductMinorVersion()));
			buffer.append(pairSeparator);
			appendPair(buffer, s[0], LicenseDataImpl.getLicenseTypeStr(data.getLicenseType()));
		}
	}

	/**
	 * The user licensing model and license type keys are cast to String and decoded into codes;
	 * every other key and value goes to the shared accessor as is.
	 */
	public static void applyProperties(Map map, LicenseDataImpl data) {
		for(Iterator ii = map.keySet().iterator(); ii.hasNext(); ) {
			String name = (String) ii.next();
			Object value = map.get(name);
			if(name.equals(s[1])) {
				data.setUserLicensingModel(LicenseDataImpl.getUserLicensingModel((String) value));
			}
			else if(name.equals(s[0])) {
				data.setLicenseType(LicenseDataImpl.getLicenseType((String) value));
			}
			else {
				accessor.setProperty(data, name, value);
			}
		}
	}

	/**
	 * A null exclude excludes nothing and a null include admits every key; the first flag puts
	 * commas only between written pairs, and a null map writes nothing.
	 */
	public static void appendMap(StringBuffer sb, Map objects, Set exclude, Set include) {
		exclude = exclude != null ? exclude : Collections.EMPTY_SET;
		boolean first = true;
		if(objects != null) for(Iterator ii = objects.keySet().iterator(); ii.hasNext(); ) {
			Object key = ii.next();
			if(exclude.contains(key)) continue;
			if(include != null) if(!include.contains(key)) continue;
			Object value = objects.get(key);
			// Values under the userName and addresses keys are cast to String and re-encoded
			// through LicenseUtils before writing.
			if(s[11].equals(key)) {
				value = LicenseUtils.toHexString((String) value);
			} 
			else if(s[12].equals(key)){
				value = LicenseUtils.toHexString(LicenseUtils.toLongs((String) value));
				
			}
			if(!first) sb.append(pairSeparator);
			appendPair(sb, key, value);
			first = false;
		}
	}

	/**
	 * Call right after the section's content is appended, since the closing ] goes at the buffer
	 * end. Example: after [ticket=""T"] (13 chars) a comma lands at 13 and [license="" at 14.
	 */
	public static void insertField(StringBuffer buffer, int fieldStart, String fieldname) {
		if(fieldStart > 0) buffer.insert(fieldStart++, pairSeparator);
		buffer.insert(fieldStart, openBracket+fieldname+separatorLabel+fieldSeparator+fieldSeparator);
		buffer.append(closeBracket);
	}

	/**
	 * A non-null ticket must be a DefaultSession; its validity picks VALID or EXPIRED, while a
	 * null ticket gives MISSING and an empty ticket value.
	 */
	public static void appendSession(StringBuffer buff, SessionTicket ticket, String info) {
		String result = null;
		if(ticket != null) {
			result = ((DefaultSession) ticket).isValid() ? s[10] : s[9];
		}
		else {
			result = s[8];
		}
		appendPair(buff, resultKeyName, result);
		buff.append(pairSeparator);
		appendPair(buff, ticketKeyName, ticket != null ? ticket.getTicket() : null);
		buff.append(messageSeparator);
		appendPair(buff, messageKeyName, info);
	}

	/**
	 * Each fieldStart is taken before its section is written; an empty property map gives
	 * [properties=""], which splits into three pieces and so leaves no properties key when parsed.
	 */
	public static void appendRecord(StringBuffer buff, LicenseSession session) {
		appendPair(buff, ticketKeyName, session.getToken());
		int fieldStart = buff.length();
		appendLicenseData(buff, session.getLicenseData(), true);
		insertField(buff, fieldStart, licenseSection);
		fieldStart = buff.length();
		appendMap(buff, session.getProperties(), null, null);
		insertField(buff, fieldStart, propertiesSection);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException exc) {
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}
}
