// Stand-in for the client log of Google Mobile Ads (play-services-ads, not served; shipped under a zz
// name), under the name the callers use: writes to logcat.
package client;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "Ads";

    private AdLog() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
