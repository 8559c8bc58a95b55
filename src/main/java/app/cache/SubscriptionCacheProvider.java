/*
 * Injection provider that builds a new, empty SubscriptionCache on every get call; Holder keeps a
 * single provider instance.
 */
package app.cache;

public final class SubscriptionCacheProvider implements javax.inject.Provider {

    @Override
    public final Object get() {
        return new SubscriptionCache();
    }

    public static final class Holder {
        public static final SubscriptionCacheProvider INSTANCE = new SubscriptionCacheProvider();
    }
}
