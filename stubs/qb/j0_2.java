// Stand-in for com.google.firebase.messaging.TopicsStore (not served), under the short name the
// callers use: a = the queue of pending topic operations (a(String) adds one). The queue lives in the
// process only.
package qb;

import java.util.ArrayDeque;

public final class j0_2 {
    public final a_2 a = new a_2();

    /** The queue of pending operations, in their string form. */
    public static final class a_2 {
        /**
         * Kept in memory here, whereas TopicsStore persists this queue in SharedPreferences across
         * restarts.
         */
        private final ArrayDeque<String> items = new ArrayDeque<>();

        public final synchronized boolean a(String item) {
            return items.add(item);
        }

        public final synchronized String b() {
            return items.peek();
        }

        public final synchronized boolean c(String item) {
            return items.remove(item);
        }
    }
}
