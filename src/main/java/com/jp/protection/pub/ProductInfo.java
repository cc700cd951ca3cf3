/*
 * Serializable description of a product: its ID, name, edition and major and minor version. The
 * values are set only in the constructor, and the class offers getters only.
 */
package com.jp.protection.pub;

/**
 * A product's id, name, edition and version.
 */
public class ProductInfo implements java.io.Serializable {

	static final long serialVersionUID = 1L;

	protected String id;
	protected String name;
	protected String edition;
	/**
	 * The version is kept as two separate ints, so a comparison has to check both parts.
	 */
	protected int majorVersion;
	protected int minorVersion;

	public ProductInfo(String id, String name, String edition, int majorVersion, int minorVersion) {
		this.id = id;
		this.name = name;
		this.edition = edition;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
	}

	public String getID() { return id; }
	public String getName() { return name; }
	public String getEdition() { return edition; }
	public int getMajorVersion() { return majorVersion; }
	public int getMinorVersion() { return minorVersion; }
}
