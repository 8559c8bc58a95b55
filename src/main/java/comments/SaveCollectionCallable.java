/*
 * Callable that settles a collection's offline state for the default service and then drops its
 * entry from the cached collections file, returning the remaining array.
 */
package comments;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.Objects;
import java.util.concurrent.Callable;

import actiondb.ActionsTable;
import actionstore.OfflineActions;
import app.publications.hub.JsonArrayRemover;
import seldefen.CollectionAction;

public final class SaveCollectionCallable implements Callable {
    public final CollectionsCache collectionsCache;
    public final Collection collection;

    @Override
    public final Object call() throws Exception {
        CollectionsCache collectionsCache = this.collectionsCache;
        Collection collection = this.collection;
        Objects.requireNonNull(collectionsCache);
        // An offlineId other than -1 has its pending action row deleted, while -1 queues a
        // CollectionAction carrying the server id instead. offlineId must be non-null.
        if (collection.offlineId.longValue() != -1L) {
            ActionsTable.delete(app.core.Services.getDefaultService(), collection.offlineId);
        } else {
            OfflineActions.add(app.core.Services.getDefaultService(), new CollectionAction(collection.id));
        }
        // REMOVER takes the matched entry out of the array before the file is rewritten. With no
        // match, nothing is removed or saved.
        return collectionsCache.updateCollectionsCache(collection, JsonArrayRemover.REMOVER);
    }

    public SaveCollectionCallable(CollectionsCache collectionsCache, Collection collection) {
        this.collectionsCache = collectionsCache;
        this.collection = collection;
    }
}
