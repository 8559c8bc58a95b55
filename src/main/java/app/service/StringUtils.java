/*
 * Three static helpers with identical bodies, each returning the plain concatenation of its
 * arguments, so concat("a", "b"), combine and buildKey all give "ab".
 */
package app.service;

/** Joins two strings; a null part reads "null", as in string concatenation. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String combine(String first, String second) {
        return first + second;
    }

    public static String buildKey(String prefix, String value) {
        return prefix + value;
    }
}
