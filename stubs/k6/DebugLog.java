// Stand-in for the internal debug logger of Play services ads (not served), under the name the callers
// use: d(message) logs at debug level when the "Ads" tag is loggable at that level.
package k6;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void d(String message) {
        if (Log.isLoggable("Ads", Log.DEBUG)) {
            Log.d("Ads", message);
        }
    }
}
