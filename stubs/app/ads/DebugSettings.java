// Stand-in for the debug settings of Google Mobile Ads (play-services-ads, not served; the shipped zz
// name is not recoverable), under the name the callers use: loggingEnabled = whether ad debug logging
// is on (off until something turns it on).
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DebugSettings {
    public static final AtomicBoolean loggingEnabled = new AtomicBoolean(false);

    private DebugSettings() {
    }
}
