package time;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads ISO 8601 periods as the billing library gives them (P7D, P1W, P3M, P1Y).
 */
public final class PeriodParser {
    /**
     * Groups 1 to 4 hold years, months, weeks and days. Each is optional, but they must come in
     * that order.
     */
    private static final Pattern ISO_PERIOD = Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?");

    private PeriodParser() {
    }

    /** The length of the period in days, counting a month as 30 days and a year as 365. */
    public static int parseIsoDuration(String period) {
        Matcher matcher = ISO_PERIOD.matcher(period);
        // The length check rejects a bare "P", which the all-optional pattern would match. matches
        // needs the whole string to fit, so a time part such as "T" fails.
        if (period.length() < 3 || !matcher.matches()) {
            throw new IllegalArgumentException("Not an ISO 8601 period: " + period);
        }
        // Example: P1Y2M gives 365 + 60 = 425 days, and P1W3D gives 10.
        return part(matcher, 1) * 365 + part(matcher, 2) * 30 + part(matcher, 3) * 7 + part(matcher, 4);
    }

    private static int part(Matcher matcher, int group) {
        String value = matcher.group(group);
        // A missing group counts as zero.
        return value != null ? Integer.parseInt(value) : 0;
    }
}
