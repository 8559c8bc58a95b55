/*
 * Parses an int in any radix from attribute text, trims surrounding whitespace first, and falls
 * back to a given default instead of throwing.
 */
package app.util;

/** Parsing of numbers from server attributes. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The number in the given radix, or defaultValue when the text is missing or no number. */
    public static int parseInt(String text, int radix, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // For example, "ff" in radix 16 gives 255. An empty string, an out-of-range value or
            // an invalid radix throws NumberFormatException, which yields the default.
            return Integer.parseInt(text.trim(), radix);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
