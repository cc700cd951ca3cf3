package dev.util;

public class StringUtils {
    /** Null-safe equality: two nulls are equal. */
    public static boolean equals(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /**
     * Two nulls are equal; null never equals a non-null string.
     */
    public static boolean equalsIgnoreCase(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    /** True for null, empty or blank text. */
    public static boolean noValue(String s) {
        return s == null || s.trim().length() == 0;
    }
}
