package com.jp.app.protection.mconsole;

import dev.util.VersionSupport;

public class VersionInfo extends VersionSupport {

	public static final String	versionName, versionText = "";
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		// XORs each character with a key cycling through five values.
		while (i < chars.length) {
			chars[i] ^= i % 5 == 0 ? 83 : i % 5 == 1 ? 106 : i % 5 == 2 ? 14 : i % 5 == 3 ? 97 : 71;
			i++;
		}
		versionName = new String(chars).intern();

	}

	public VersionInfo() {
		super(versionName, versionText);
	}

}
