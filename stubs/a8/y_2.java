// Stand-in for com.google.firebase.crashlytics.internal.Logger (not served), under the short name the
// callers use: b = the default logger, e(String) = d(String), x(String, Throwable) = w(String, Throwable).
package a8;

import android.util.Log;

public final class y_2 {
    public static final y_2 b = new y_2("CrashReportStub");

    public final String a;

    public y_2(String tag) {
        this.a = tag;
    }

    public final void e(String text) {
        if (Log.isLoggable(a, Log.DEBUG)) {
            Log.d(a, text);
        }
    }

    public final void x(String text, Throwable throwable) {
        // Crashlytics' logger also writes warnings when isLoggable is false; this stub does not.
        if (Log.isLoggable(a, Log.WARN)) {
            Log.w(a, text, throwable);
        }
    }
}
