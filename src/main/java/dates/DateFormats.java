package dates;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The date format of the server's attributes, and lenient reading of its numbers and flags. */
public final class DateFormats {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat defaultFormat = dateFormat;
    public static final SimpleDateFormat DEFAULT_FORMAT = dateFormat;

    private DateFormats() {
    }

    /** The value as a number in the radix, or the fallback when it is missing or not a number. */
    public static int parseIntOr(String value, int radix, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim(), radix);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int parseInt(String value, int radix, int fallback) {
        return parseIntOr(value, radix, fallback);
    }

    /** A flag attribute: "1" or "true" (any case) is set, anything else is not. */
    public static boolean parseFlag(String value) {
        return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
    }
}
