package com.jp.protection.pub.pro.lserver;

/**
 * The result of a licensing request: 1 granted, 2 refused.
 */
public interface LicensingServiceResult {

	/**
	 * Codes index the names in LicensingServiceResultImpl: 0 NONE, 1 GRANTED, 2 REFUSED.
	 */
	int getResult();

	String getMessage();

	String getTicket();
}
