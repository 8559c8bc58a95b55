/*
 * Empties a shared LruCache while holding the cache's own monitor, so later lookups miss and must
 * load their data again.
 */
package app.widgets;

import androidx.collection.LruCache;

/** Empties a cache whose content the widgets show, so they load fresh data next time. */
public final class WidgetRefresher {
    private WidgetRefresher() {
    }

    public static void refresh(LruCache<?, ?> entries) {
        synchronized (entries) {
            entries.evictAll();
        }
    }
}
