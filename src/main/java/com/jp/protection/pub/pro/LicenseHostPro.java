package com.jp.protection.pub.pro;

import com.jp.protection.pub.LicenseHostListener;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;

import java.io.InputStream;

/**
 * Checks a licence: read with its reader, for the product, of accepted versions.
 */
public class LicenseHostPro {

	protected LicenseReader licenseReader;
	protected LicenseHostListener listener;

	public LicenseHostPro(LicenseReader licenseReader, LicenseHostListener listener) {
		this.licenseReader = licenseReader;
		this.listener = listener;
	}

	/**
	 * @return true when the licence is valid; otherwise the listener is told why
	 */
	public boolean checkLicense(InputStream in, String product, int major, int minor) {
		LicenseImpl license;
		try {
			licenseReader.readLicense(in, product);
			// No copy is taken; the cast needs the reader to hold a LicenseImpl.
			license = (LicenseImpl) licenseReader.getLicense(false);
		}
		catch (Exception e) {
			// The listener gets the exception's message, which may be null.
			listener.licenseInvalid(e.getMessage());
			return false;
		}
		// product must not be null.
		if (!product.equals(license.getProduct()) || !checkProductVersionsImpl(license, product, major, minor)) {
			listener.licenseInvalid("The license is not for " + product + " " + major + "." + minor);
			return false;
		}
		return true;
	}

	protected boolean checkProductVersionsImpl(LicenseImpl license, String product, int major, int minor) {
		// Only the major version is compared, so a licence for 2.0 passes a check for 2.5.
		return license.getProductMajorVersion() == major;
	}
}
