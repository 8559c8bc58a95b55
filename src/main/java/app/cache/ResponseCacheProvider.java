/*
 * Injection provider that builds a new, empty ResponseCache on every get call; Holder keeps a
 * single provider instance.
 */
package app.cache;

public final class ResponseCacheProvider implements javax.inject.Provider {

    @Override
    public final Object get() {
        return new ResponseCache();
    }

    public static final class Holder {
        public static final ResponseCacheProvider INSTANCE = new ResponseCacheProvider();
    }
}
