/*
 * Callable that rewrites the name and isPublic values of the cached entry matching the collection,
 * saves the cache file and returns the whole cached array.
 */
package comments;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class RemoveCollectionCallable implements Callable {
    public final CollectionsCache collectionsCache;
    public final Collection collection;
    public final String name;
    public final boolean isPublic;

    public RemoveCollectionCallable(CollectionsCache collectionsCache, Collection collection, String name, boolean isPublic) {
        this.collectionsCache = collectionsCache;
        this.collection = collection;
        this.name = name;
        this.isPublic = isPublic;
    }

    @Override
    public final Object call() throws Exception {
        CollectionsCache collectionsCache = this.collectionsCache;
        Collection collection = this.collection;
        String name = this.name;
        boolean isPublic = this.isPublic;
        Objects.requireNonNull(collectionsCache);
        // When no entry matches, the file is left as it is and the unchanged array is returned. A
        // missing or unreadable cache file makes the call throw.
        return collectionsCache.updateCollectionsCache(collection, new CollectionPropertiesUpdater(name, isPublic));
    }
}
