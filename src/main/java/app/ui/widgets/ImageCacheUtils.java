/*
 * Static helpers for androidx LruCache instances; the private constructor stops the class from
 * being instantiated.
 */
package app.ui.widgets;

import androidx.collection.LruCache;

/**
 * Helpers for the in-memory image caches of the page views.
 */
public final class ImageCacheUtils {

    private ImageCacheUtils() {
    }

    /** Drops every cached image, e.g. when the system asks to trim memory. Callers hold the cache's lock. */
    public static void clear(LruCache<?, ?> cache) {
        // A null cache is ignored, so callers need no check of their own.
        if (cache != null) {
            cache.evictAll();
        }
    }
}
