// Stand-in for bo.app.p3 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). An in-process queue of items (b2): b(p3, item) queues one, a(p3) takes
// out and returns all queued items.
package bo.app;

import java.util.ArrayList;
import java.util.List;

public final class p3_2 {
    private final List<b2> items = new ArrayList<>();

    public static void b(p3_2 queue, b2 item) {
        synchronized (queue.items) {
            queue.items.add(item);
        }
    }

    public static List<b2> a(p3_2 queue) {
        synchronized (queue.items) {
            List<b2> taken = new ArrayList<>(queue.items);
            queue.items.clear();
            return taken;
        }
    }
}
