package dev.util;

/**
 * Names a product version: the product's name and its version text.
 */
public class VersionSupport {
	protected String fName;
	protected String fVersion;

	public VersionSupport(String name, String version) {
		fName = name;
		fVersion = version;
	}

	public String toString() {
		return (fVersion.length() == 0) ? fName : fName + " " + fVersion;
	}
}
