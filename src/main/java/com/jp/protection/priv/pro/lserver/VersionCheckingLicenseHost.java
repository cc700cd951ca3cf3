/*
 * A license host whose product-version check passes only when the license's product major version
 * is 3 or 4.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.LicenseHostListener;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.pro.LicenseHostPro;

class VersionCheckingLicenseHost extends LicenseHostPro {

	private final LicenseService owner;
	
	VersionCheckingLicenseHost(LicenseService owner, LicenseReader licenseReader, LicenseHostListener l) {
		super(licenseReader, l);
		this.owner = owner;
	}

	
	/**
	 * The product, major and minor arguments are ignored. Example: a license with major version 5
	 * fails even if the caller asks for 5.
	 */
	protected boolean checkProductVersionsImpl(LicenseImpl license, String product, int major, int minor) {
		
		boolean r = true;
		
		// only licenses of major version 3 or 4 are accepted
		int licenseMajorVersion = license.getProductMajorVersion();
		r = (licenseMajorVersion == 3) || (licenseMajorVersion == 4);
		
		return r;
	}

	

}
