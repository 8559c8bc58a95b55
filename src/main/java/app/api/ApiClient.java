/*
 * Wraps a Single so that its success is remembered in a static map under a key for an hour. The
 * transformer from get serves a live entry directly. Otherwise it subscribes upstream and records
 * the new value with its expiry time.
 */
package app.api;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the result of each keyed request for an hour; a later request under the same key within
 * that hour gets the kept result without running again.
 */
public final class ApiClient {
    public static final long MAX_AGE = TimeUnit.HOURS.toMillis(1);
    /**
     * The map is shared across the process and keyed only by a string, so two requests with the
     * same key share one entry whatever their value types.
     */
    public static final ConcurrentHashMap<String, Entry> results = new ConcurrentHashMap<>();

    public static final class Entry {
        public final Object value;
        public final long expiresAt;

        public Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> SingleTransformer<T, T> get(String key) {
        // defer makes the cache check happen at each subscription rather than when the transformer
        // is built.
        return upstream -> Single.defer(() -> {
            Entry cached = results.get(key);
            // The comparison is strict. For example, a value stored at 1,000 ms expires at
            // 3,601,000. A check at 3,600,999 is served from the cache; a check at 3,601,000 runs
            // upstream.
            if (cached != null && cached.expiresAt > System.currentTimeMillis()) {
                return Single.just((T) cached.value);
            }
            // Only a success is stored. An error reaches the subscriber and leaves any old entry
            // as it is.
            return upstream.doOnSuccess(value -> results.put(key, new Entry(value, System.currentTimeMillis() + MAX_AGE)));
        });
    }
}
