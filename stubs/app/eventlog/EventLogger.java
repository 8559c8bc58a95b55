// Stand-in for the Treasure Data event SDK (not served), under the short name the app's
// AnalyticsTracker uses: events are queued per table in the process and a flush drops them;
// nothing is uploaded.
package app.eventlog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EventLogger {
    private static final EventLogger INSTANCE = new EventLogger();

    private final Map<String, List<Map<String, Object>>> pending = new LinkedHashMap<>();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String table, Map<String, ?> event) {
        List<Map<String, Object>> events = pending.get(table);
        if (events == null) {
            events = new ArrayList<>();
            pending.put(table, events);
        }
        events.add(new LinkedHashMap<>(event));
    }

    public synchronized void flush() {
        pending.clear();
    }
}
