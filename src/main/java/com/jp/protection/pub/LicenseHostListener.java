package com.jp.protection.pub;

/**
 * Told when a licence host finds a licence not valid.
 */
public interface LicenseHostListener {

	/**
	 * reason may be null when the failure carried no message.
	 */
	void licenseInvalid(String reason);
}
