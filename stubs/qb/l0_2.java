// Stand-in for com.google.firebase.messaging.TopicsSubscriber (not served), under the short name the
// callers use: h = the topics store, e = the tasks waiting per operation, f() = start the topics sync.
// The stand-in has no push service: each queued operation is accepted at once (it changes nothing
// outside the process) and its waiting tasks complete.
package qb;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public final class l0_2 {
    public final j0_2 h = new j0_2();
    public final Map<String, ArrayDeque<TaskCompletionSource<Void>>> e = new HashMap<>();

    public final void f() {
        while (true) {
            String operation = h.a.b();
            if (operation == null) {
                return;
            }
            // Dropped here with no request, whereas TopicsSubscriber first sends it to the push
            // service and keeps it queued if that fails.
            h.a.c(operation);
            ArrayDeque<TaskCompletionSource<Void>> waiting;
            synchronized (e) {
                waiting = e.remove(operation);
            }
            if (waiting != null) {
                for (TaskCompletionSource<Void> source : waiting) {
                    source.trySetResult(null);
                }
            }
        }
    }
}
