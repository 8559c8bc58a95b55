/*
 * Injection provider that builds a new CollectionsCache, and so a new bus subscription, on every
 * get; InstanceHolder keeps one shared factory.
 */
package comments;

public final class CollectionsCacheFactory implements javax.inject.Provider {
    @Override
    public final Object get() {
        return new CollectionsCache();
    }

    public static final class InstanceHolder {
        public static final CollectionsCacheFactory INSTANCE = new CollectionsCacheFactory();
    }
}
