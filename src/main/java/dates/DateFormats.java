/*
 * Lenient parsing helpers for server attribute values, plus a shared date pattern and a
 * resource-id lookup. Every parser trims the value and returns the caller's fallback instead of
 * throwing when the value is null or unreadable. Several methods are aliases that forward to one
 * implementation, so behavior changes belong in parseIntOr, parseDouble, parseBoolean and
 * getIdentifier.
 */
package dates;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The date format of the server's attributes, and lenient reading of its numbers and flags. */
public final class DateFormats {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat defaultFormat = dateFormat;
    /**
     * All three constants are the same object, so changing the time zone or leniency of one
     * changes all three.
     */
    public static final SimpleDateFormat DEFAULT_FORMAT = dateFormat;

    private DateFormats() {
    }

    /** The value as a number in the radix, or the fallback when it is missing or not a number. */
    public static int parseIntOr(String value, int radix, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // For example, " 1f" with radix 16 gives 31, while "12a" with radix 10 gives the
            // fallback. A value too large for an int also throws NumberFormatException and yields
            // the fallback.
            return Integer.parseInt(value.trim(), radix);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int parseInt(String value, int radix, int fallback) {
        return parseIntOr(value, radix, fallback);
    }

    public static int parseInt(String value, int fallback) {
        return parseIntOr(value, 10, fallback);
    }

    public static int parseIntOrDefault(String value, int fallback) {
        return parseIntOr(value, 10, fallback);
    }

    /** The value as a decimal number, or the fallback when it is missing or not a number. */
    public static double parseDouble(String value, double fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // Double.parseDouble also accepts forms such as "1e3" and "NaN", which are returned as
            // numbers rather than the fallback.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static double parseDoubleOrDefault(String value, double fallback) {
        return parseDouble(value, fallback);
    }

    /** "1"/"true" and "0"/"false" (any case) are read; anything else keeps the fallback. */
    public static boolean parseBoolean(String value, boolean fallback) {
        if (value == null) {
            return fallback;
        }
        String v = value.trim();
        // For example, " TRUE " gives true, while "yes" gives the fallback.
        if ("1".equals(v) || "true".equalsIgnoreCase(v)) {
            return true;
        }
        if ("0".equals(v) || "false".equalsIgnoreCase(v)) {
            return false;
        }
        return fallback;
    }

    /** A new formatter of the server's date format (SimpleDateFormat is not thread-safe). */
    public static SimpleDateFormat newDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    /** The id of the app's resource of the type named by name, or 0 when there is none. */
    public static int getIdentifier(Context context, String type, String name) {
        // Resources.getIdentifier takes the name first and the type second, while this method's
        // parameters run type, then name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    /** A flag attribute: "1" or "true" (any case) is set, anything else is not. */
    public static boolean parseFlag(String value) {
        // Unlike parseBoolean there is no fallback here: null, "0" and any unknown text all read
        // as false.
        return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
    }
}
