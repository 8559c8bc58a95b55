/*
 * Thin wrapper over the platform LruCache. Each entry counts as one, because the default sizeOf is
 * used; the no-argument constructor allows 50 entries.
 */
package cache;

import android.util.LruCache;

/** An in-memory cache holding at most {@code maxSize} entries, the least recently used dropped first. */
public final class MemoryCache<K, V> {
    public final LruCache<K, V> cache;

    public MemoryCache() {
        this(50);
    }

    /**
     * maxSize must be positive, because LruCache rejects zero or less with
     * IllegalArgumentException.
     */
    public MemoryCache(int maxSize) {
        this.cache = new LruCache<>(maxSize);
    }

    public final V get(K key) {
        return cache.get(key);
    }

    public final void put(K key, V value) {
        cache.put(key, value);
    }

    public final V remove(K key) {
        return cache.remove(key);
    }

    public final void clear() {
        cache.evictAll();
    }
}
