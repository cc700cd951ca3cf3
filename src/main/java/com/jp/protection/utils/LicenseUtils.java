package com.jp.protection.utils;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

/**
 * License value conversions.
 */
public class LicenseUtils {

	/**
	 * Reads a list of numbers separated by commas or white space.
	 */
	public static long[] toLongs(String value) {
		// Commas, spaces and tabs all split, and runs of them count as one separator, so "1, 2"
		// gives two numbers.
		StringTokenizer st = new StringTokenizer(value, ", \t");
		long[] r = new long[st.countTokens()];
		for (int i = 0; i < r.length; i++) {
			// A token that isn't a decimal long throws NumberFormatException.
			r[i] = Long.parseLong(st.nextToken());
		}
		return r;
	}

	/**
	 * Writes the numbers in hex, separated by commas.
	 */
	public static String toHexString(long[] values) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) sb.append(',');
			// No 0x prefix and no padding; negative values print as 16 digits of two's complement,
			// so -1 gives ffffffffffffffff.
			sb.append(Long.toHexString(values[i]));
		}
		return sb.toString();
	}

	/**
	 * Writes the UTF-8 bytes of the text in hex, two digits a byte.
	 */
	public static String toHexString(String value) {
		try {
			byte[] bytes = value.getBytes("UTF-8");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Masking after the shift drops the sign extension of negative bytes, so every
				// byte gives exactly two digits.
				sb.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16));
				sb.append(Character.forDigit(bytes[i] & 0xF, 16));
			}
			return sb.toString();
		}
		catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every JVM must support, so this is not expected to run.
			throw new IllegalStateException(e.getMessage());
		}
	}
}
