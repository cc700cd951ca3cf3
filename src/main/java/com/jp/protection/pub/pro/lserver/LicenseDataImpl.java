/*
 * Serializable bean of the license values a client asks for or is given. It has a copy constructor
 * from any LicenseData, a shallow clone, and field-by-field equality against any LicenseData.
 * Static helpers convert the user licensing model and licence type between int codes and names
 * through two fixed tables, where a code is its index in the table. The nested response subclass
 * adds the licence bytes.
 */
package com.jp.protection.pub.pro.lserver;

import dev.util.StringUtils;

/**
 * A bean holding license values.
 */
public class LicenseDataImpl implements LicenseData, java.io.Serializable {

	static final long serialVersionUID = 1L;

	/**
	 * The index in each table is the int code, so 2 is USER and 4 is FLOATING; reordering a table
	 * would change the meaning of stored codes.
	 */
	private static final String[] userLicensingModels = { "SINGLE", "NODE", "USER", "SITE", "FLOATING", "SESSION" };
	private static final String[] licenseTypes = { "EVALUATION", "STANDARD", "EXTENDED" };

	protected String product;
	protected String productEdition;
	protected int productMajorVersion;
	protected int productMinorVersion;
	protected String licenseNumber;
	protected int numberCopies;
	protected int licenseType;
	protected int userLicensingModel;

	public LicenseDataImpl() {
	}

	/**
	 * Copies each value through the interface getters, so any LicenseData implementation can be
	 * the source; data must not be null.
	 */
	public LicenseDataImpl(LicenseData data) {
		product = data.getProduct();
		productEdition = data.getProductEdition();
		productMajorVersion = data.getProductMajorVersion();
		productMinorVersion = data.getProductMinorVersion();
		licenseNumber = data.getLicenseNumber();
		numberCopies = data.getNumberCopies();
		licenseType = data.getLicenseType();
		userLicensingModel = data.getUserLicensingModel();
	}

	public String getProduct() { return product; }
	public void setProduct(String product) { this.product = product; }
	public String getProductEdition() { return productEdition; }
	public void setProductEdition(String productEdition) { this.productEdition = productEdition; }
	public int getProductMajorVersion() { return productMajorVersion; }
	public void setProductMajorVersion(int v) { productMajorVersion = v; }
	public int getProductMinorVersion() { return productMinorVersion; }
	public void setProductMinorVersion(int v) { productMinorVersion = v; }
	public String getLicenseNumber() { return licenseNumber; }
	public void setLicenseNumber(String licenseNumber) { this.licenseNumber = licenseNumber; }
	public int getNumberCopies() { return numberCopies; }
	public void setNumberCopies(int numberCopies) { this.numberCopies = numberCopies; }
	public int getLicenseType() { return licenseType; }
	public void setLicenseType(int licenseType) { this.licenseType = licenseType; }
	public int getUserLicensingModel() { return userLicensingModel; }
	public void setUserLicensingModel(int userLicensingModel) { this.userLicensingModel = userLicensingModel; }

	/**
	 * Object.clone gives a shallow copy, so a subclass's Date and a response's byte array are
	 * shared with the original.
	 */
	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			// This cannot happen because LicenseData extends Cloneable; the checked exception is
			// turned into an error.
			throw new InternalError(e.getMessage());
		}
	}

	public boolean equals(Object obj) {
		// Compares against any LicenseData by its getters, so this bean can equal another
		// implementation with the same values. Subclass fields such as the issue date or licence
		// bytes are not compared.
		if (!(obj instanceof LicenseData)) return false;
		LicenseData d = (LicenseData) obj;
		return StringUtils.equals(product, d.getProduct()) && StringUtils.equals(productEdition, d.getProductEdition())
			&& productMajorVersion == d.getProductMajorVersion() && productMinorVersion == d.getProductMinorVersion()
			&& StringUtils.equals(licenseNumber, d.getLicenseNumber()) && numberCopies == d.getNumberCopies()
			&& licenseType == d.getLicenseType() && userLicensingModel == d.getUserLicensingModel();
	}

	public int hashCode() {
		// Hashes by product only, which agrees with equals because equal objects have equal
		// products; all licences of one product share a hash value.
		return product == null ? 0 : product.hashCode();
	}

	public static String getUserLicensingModelStr(int model) {
		return toStr(userLicensingModels, model);
	}

	public static int getUserLicensingModel(String model) {
		return toInt(userLicensingModels, model);
	}

	public static String getLicenseTypeStr(int type) {
		return toStr(licenseTypes, type);
	}

	public static int getLicenseType(String type) {
		return toInt(licenseTypes, type);
	}

	/**
	 * Codes outside the table become their decimal text, so toStr(licenseTypes, 7) gives "7" and
	 * -1 gives "-1".
	 */
	static String toStr(String[] names, int value) {
		return value >= 0 && value < names.length ? names[value] : String.valueOf(value);
	}

	/**
	 * Names match case-sensitively, and any other text is parsed as a number, so "7" gives 7,
	 * undoing toStr. An unknown name such as "trial", or null, throws NumberFormatException.
	 */
	static int toInt(String[] names, String value) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(value)) return i;
		}
		return Integer.parseInt(value);
	}

	/**
	 * A response holding the license bytes.
	 */
	public static class ResponceImpl extends com.jp.protection.pub.LicenseImpl implements LicenseData.Response {

		static final long serialVersionUID = 1L;

		/**
		 * The bytes are kept as given and returned without a copy, and a clone shares them.
		 */
		protected byte[] licenseBytes;

		/**
		 * Only the bytes are set; the license values keep their defaults (null strings, zero
		 * codes) until set through the inherited setters.
		 */
		public ResponceImpl(byte[] licenseBytes) {
			this.licenseBytes = licenseBytes;
		}

		public byte[] getLicenseBytes() { return licenseBytes; }
	}
}
