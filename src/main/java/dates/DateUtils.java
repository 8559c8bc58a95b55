/*
 * Parses server timestamps by trying a fixed list of patterns in order, returning the first strict
 * match.
 */
package dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Reads the ISO 8601 dates of the server's JSON; a trailing Z means UTC. */
public final class DateUtils {
    /**
     * The order matters because parse(String) ignores trailing text even when not lenient. If a
     * shorter pattern came first, it would accept a longer input and silently drop its fraction or
     * zone.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    private DateUtils() {
    }

    public static Date parse(String value) throws ParseException {
        // A numeric offset "+hh:mm" is read as "+hhmm", the form of pattern letter Z on every API level.
        String text = value.replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            if (pattern.endsWith("'Z'")) {
                // A quoted 'Z' is only a literal to the parser, so UTC is set by hand. Patterns
                // without any zone are read in the device's default time zone.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // the next pattern is tried
            }
        }
        // This is reached only when no pattern matches, and the message holds the value as given,
        // before offset normalization.
        throw new ParseException("Unparseable date: " + value, 0);
    }
}
