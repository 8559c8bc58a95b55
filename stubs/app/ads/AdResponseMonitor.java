// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: watches the ad server responses and keeps their
// timings; ERROR_CODE_PATTERN finds the response code in a failure message.
package app.ads;

import java.util.regex.Pattern;

public final class AdResponseMonitor {
    public static final Pattern ERROR_CODE_PATTERN = Pattern.compile(".*code: (\\d+).*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public final AdTimingInfo timing;

    public AdResponseMonitor(AdTimingInfo timing) {
        this.timing = timing;
    }
}
