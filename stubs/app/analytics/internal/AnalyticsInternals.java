// Stand-in for the internal object behind com.google.firebase.analytics.FirebaseAnalytics (Firebase
// analytics, not served; shipped under a zz name), under the name the callers use: submit(task) runs
// an analytics task on its own worker thread, in order. It holds the user id and the user properties
// in the process only: nothing is sent.
package app.analytics.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AnalyticsInternals {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Analytics Worker");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Object> userProperties = new HashMap<>();
    private String userId;

    public void submit(Runnable task) {
        worker.execute(task);
    }

    synchronized void setUserId(String id) {
        this.userId = id;
    }

    synchronized void setUserProperty(String name, Object value, boolean keepExisting) {
        if (value == null) {
            userProperties.remove(name);
        } else if (!keepExisting || !userProperties.containsKey(name)) {
            userProperties.put(name, value);
        }
    }
}
