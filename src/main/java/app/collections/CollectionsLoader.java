/*
 * Base for loaders that read the collection list and save a selection of collections.
 * fetchCollections reads the collections JSON from cachedJson when set, or else from the
 * repository via service. It then maps the JSON through CollectionsParser into a filtered, sorted
 * list. Subclasses supply how the list becomes an adapter, how a selection is compared with what
 * is stored, how it is saved, and whether an issue is used. The fields are shared state filled in
 * by the subclass constructors.
 */
package app.collections;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import comments.CollectionsCache;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import app.collections.ui.BookmarkCollectionsAdapter;

import io.reactivex.Single;

public abstract class CollectionsLoader {
    public JsonElement cachedJson;
    public CollectionsCache repository;
    public Service service;
    public Set<String> pinnedIds;

    // Orders by type, then default collections first, then by name ignoring case
    public static final class CollectionOrderComparator implements Comparator<Collection> {
        @Override
        public final int compare(Collection collection, Collection collection2) {
            int i10 = collection.type;
            int i11 = collection2.type;
            if (i10 != i11) {
                return i10 < i11 ? -1 : 1;
            }
            boolean z10 = collection.isDefault;
            return z10 == collection2.isDefault ? collection.name.compareToIgnoreCase(collection2.name) : z10 ? -1 : 1;
        }
    }

    public abstract BookmarkCollectionsAdapter buildResult(List<Collection> list);

    public abstract boolean isSameCollections(Set<Collection> set);

    public abstract io.reactivex.Completable loadCollections(Set<Collection> set);

    public abstract boolean usesIssue();

    /**
     * z10 becomes the parser's includeAll: true keeps every collection, while false applies the
     * parser's filter on type, pinning and visibility.
     */
    public final Single<List<Collection>> fetchCollections(boolean z10) {
        Single s10;
        JsonElement jsonElement = this.cachedJson;
        if (jsonElement != null) {
            s10 = Single.just(jsonElement);
        } else {
            s10 = this.repository.loadCollections(this.service);
        }
        return s10.map(new CollectionsParser(this, z10));
    }
}
