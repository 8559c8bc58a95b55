// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (not served), under the short name
// the callers use: a(Throwable) = recordException. Reports stay in the process: they are logged and
// kept in a short in-memory list, nothing is sent.
package ma;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    private static final int MAX_KEPT = 64;

    private final List<Throwable> recorded = new ArrayList<>();

    /**
     * Keeps a null too; Crashlytics logs a warning and ignores it.
     */
    public void a(Throwable throwable) {
        synchronized (recorded) {
            if (recorded.size() == MAX_KEPT) {
                recorded.remove(0);
            }
            recorded.add(throwable);
        }
        Log.d("CrashReportStub", "kept in memory, not sent", throwable);
    }
}
