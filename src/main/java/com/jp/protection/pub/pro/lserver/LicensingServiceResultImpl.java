/*
 * Holds the outcome of a licensing request as a serializable value: a result code plus an optional
 * message and ticket. The shorter constructors pass null for whichever of the message and ticket
 * is left out.
 */
package com.jp.protection.pub.pro.lserver;

/**
 * A licensing result with its message and session ticket.
 */
public class LicensingServiceResultImpl implements LicensingServiceResult, java.io.Serializable {

	static final long serialVersionUID = 1L;

	/**
	 * Names of the result codes by index: 0 NONE, 1 GRANTED, 2 REFUSED.
	 */
	private static final String[] results = { "NONE", "GRANTED", "REFUSED" };

	protected int result;
	protected String message;
	protected String ticket;

	public LicensingServiceResultImpl(int result) {
		this(result, null, null);
	}

	public LicensingServiceResultImpl(int result, String message) {
		this(result, message, null);
	}

	public LicensingServiceResultImpl(int result, String message, String ticket) {
		this.result = result;
		this.message = message;
		this.ticket = ticket;
	}

	public int getResult() { return result; }
	public String getMessage() { return message; }
	public String getTicket() { return ticket; }

	/**
	 * Hands this names table and the code to LicenseDataImpl.toStr to get the code's name.
	 */
	public static String getResultStr(int result) {
		return LicenseDataImpl.toStr(results, result);
	}
}
