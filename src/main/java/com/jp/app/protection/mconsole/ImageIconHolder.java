/*
 * Loads a fixed set of icons as static constants when the class is first initialized. Each icon is
 * loaded by IconLoader from a class found by name, together with a resource name. Both names are
 * held as encoded literals and rebuilt at run time: decodeChars runs first, then decodeString. The
 * class lookup runs only once and is then shared by every later icon through cachedClass.
 */
package com.jp.app.protection.mconsole;

import dev.gui.IconLoader;

import javax.swing.ImageIcon;

public class ImageIconHolder {
	/**
	 * Each initializer checks cachedClass and calls loadClass only while it is null, so only the
	 * first icon whose lookup succeeds pays for Class.forName. Every later icon reuses that class,
	 * and only the resource name is decoded for each one. A failing lookup stops class
	 * initialization at that icon, so none of the later icons are created.
	 */
	public static final ImageIcon icon1 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), icon2 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), 
			icon3 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), icon4 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), 
			icon5 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), icon6 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), 
			icon7 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), icon8 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), 
			icon9 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), icon10 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), 
			icon11 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), icon12 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), 
			icon13 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), icon14 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), 
			icon15 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), icon16 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), 
			icon17 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), icon18 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), 
			icon19 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), icon20 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), 
			icon21 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), icon22 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars(""))), 
			icon23 = IconLoader.load(ImageIconHolder.cachedClass == null ? (ImageIconHolder.cachedClass = loadClass(decodeString(decodeChars("")))) : ImageIconHolder.cachedClass, decodeString(decodeChars("")));

	/**
	 * This field has no initializer, so it keeps the value that the icon initializers above assign
	 * to it. Giving it one, even null, would run after the icons and overwrite that value.
	 */
	static Class cachedClass;

	public static int counter;

	/**
	 * Turns the checked ClassNotFoundException into an Error, so it can be used inside static
	 * field initializers. A missing class then makes initialization of ImageIconHolder fail.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// Single characters are masked with 0x62, longer or empty input passes through.
	private static char[] decodeChars(String s) {
		// toCharArray returns a new array, so the in-place XOR below leaves the literal untouched.
		char[] chars = s.toCharArray();
		if (chars.length >= 2) return chars;
		if (chars.length == 0) return chars;
		chars[0] ^= 98;
		return chars;
	}

	// XORs each character with a key cycling through five values.
	private static String decodeString(char[] chars) {
		// Changes the given array in place and also returns it as an interned String, so equal
		// results share one instance. Applying the same pass twice gives back the input, because
		// XOR undoes itself. For example, index 7 gives 7 % 5 = 2 and uses key 58. A one-character
		// input is XORed twice at index 0, first with 98 and then with 41, which together equal
		// XOR with 75.
		int i = 0;
		while (i < chars.length) {
			chars[i] ^= i % 5 == 0 ? 41 : i % 5 == 1 ? 124 : i % 5 == 2 ? 58 : i % 5 == 3 ? 115 : 98;
			i++;
		}
		return new String(chars).intern();

	}
}
