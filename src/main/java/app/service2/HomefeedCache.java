/*
 * Holds the process-wide expiring cache that fetchPreload fills; clearCache passes the cache's
 * entries to WidgetRefresher.refresh.
 */
package app.service2;

import app.core.ExpiringCache;
import app.widgets.WidgetRefresher;

public final class HomefeedCache {
    public static final ExpiringCache<Object> cache = new ExpiringCache<>();

    public static final void clearCache() {
        WidgetRefresher.refresh(cache.entries);
    }
}
