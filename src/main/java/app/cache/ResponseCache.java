/*
 * In-memory cache that stores each response with an expiry value, keyed by a checksum of the
 * request.
 */
package app.cache;

import android.util.LruCache;

import java.util.Objects;

import app.dq.model.DqRequest;
import app.dq.model.DqResponse;
import streams.StreamUtils;

public final class ResponseCache {
    /**
     * LruCache counts each entry as size 1 by default, so it holds at most 10 entries and evicts
     * the least recently used one.
     */
    public final LruCache<String, CacheEntry> entries = new LruCache<>(10);

    public final String cacheKey(DqRequest request) {
        // The key is the CRC32 of the name, request body and activation text joined with no
        // separator. A null activation adds the characters null, since StringBuilder appends any
        // null that way.
        StringBuilder builder = new StringBuilder().append(request.name).append(request.requestBody);
        return StreamUtils.computeCRC32(
                builder.append(request.activation != null ? request.activation.toString() : null).toString());
    }

    public static final class CacheEntry {
        public final DqResponse response;
        public final long expires;

        public CacheEntry(DqResponse response, long expires) {
            this.response = response;
            this.expires = expires;
        }

        @Override
        public final String toString() {
            return new StringBuilder("CacheEntry(response=").append(response).append(", expires=").append(expires)
                    .append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CacheEntry)) {
                return false;
            }
            CacheEntry other = (CacheEntry) o;
            if (!Objects.equals(response, other.response)) {
                return false;
            }
            return expires == other.expires;
        }

        @Override
        public final int hashCode() {
            // Combines both fields that equals compares; Long.hashCode folds the high and low 32
            // bits of expires together.
            int result = response.hashCode() * 31;
            return Long.hashCode(expires) + result;
        }
    }
}
