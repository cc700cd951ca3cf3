package com.jp.protection.pub.pro.lserver;

/**
 * The license values a client asks for or is given.
 */
public interface LicenseData extends Cloneable {

	String getProduct();

	String getProductEdition();

	int getProductMajorVersion();

	int getProductMinorVersion();

	String getLicenseNumber();

	int getNumberCopies();

	int getLicenseType();

	int getUserLicensingModel();

	/**
	 * A public clone, so callers can copy through the interface.
	 */
	Object clone();

	/**
	 * A client's request, with its license options.
	 */
	public interface Request extends LicenseData {

		int getLicenseOptions();
	}

	/**
	 * The server's answer, carrying the license bytes.
	 */
	public interface Response extends LicenseData {

		byte[] getLicenseBytes();
	}
}
