package widgets;

import androidx.collection.LruCache;

/**
 * Helpers for the in-memory caches.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /** Drops every entry of the cache. */
    public static void evictAll(LruCache<?, ?> cache) {
        if (cache != null) {
            cache.evictAll();
        }
    }
}
