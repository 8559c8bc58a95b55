/*
 * Immutable wrappers for the states of a load. Each subclass fixes which data and cache flag its
 * state may carry: Idle and the plain Loading hold nothing, Loaded never comes from the cache, and
 * only Success and Error take the cache flag from the caller. Error adds a message and whether a
 * retry makes sense.
 */
package app.core;

/**
 * The state of a loaded resource: Idle (nothing asked yet), Loading, Loaded, Success or Error,
 * each with its data where it has any and whether it came from the cache.
 */
public abstract class Resource<T> {
    public final T data;
    public final boolean isFromCache;

    public Resource(T data, boolean isFromCache) {
        this.data = data;
        this.isFromCache = isFromCache;
    }

    public final T getData() {
        return data;
    }

    /**
     * Builds the Error from its arguments alone; this instance's own data and cache flag are not
     * carried over.
     */
    public final Error<T> toError(String message, boolean retryable, T data, boolean fromCache) {
        return new Error<>(message, retryable, data, fromCache);
    }

    public static final class Idle<T> extends Resource<T> {
        public Idle() {
            super(null, false);
        }
    }

    public static final class Loading<T> extends Resource<T> {
        public Loading() {
            super(null, false);
        }

        /** Bit 1 clears the data; the cache flag is always false here. */
        public Loading(T data, int mask) {
            // For example, mask 1 or 3 gives a Loading with null data, while mask 0 or 2 keeps the
            // data.
            super((mask & 1) != 0 ? null : data, false);
        }
    }

    public static final class Loaded<T> extends Resource<T> {
        public Loaded(T data) {
            super(data, false);
        }
    }

    public static final class Success<T> extends Resource<T> {
        public Success(T data, boolean isFromCache) {
            super(data, isFromCache);
        }
    }

    public static final class Error<T> extends Resource<T> {
        public final String message;
        public final boolean retryable;

        public Error(String message, boolean retryable, T data, boolean isFromCache) {
            super(data, isFromCache);
            this.message = message;
            this.retryable = retryable;
        }

        /** Bit 4 clears the data; the cache flag is always false here. */
        public Error(String message, boolean retryable, T data, int mask) {
            // For example, mask 5 has bit 4 set and drops the data, while mask 1 keeps it; the
            // fromCache argument of the other constructor is not taken.
            this(message, retryable, (mask & 4) != 0 ? null : data, false);
        }
    }
}
