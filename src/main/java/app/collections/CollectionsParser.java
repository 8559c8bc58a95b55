/*
 * Turns a JSON array of collection objects into a sorted list of Collection models, dropping
 * hidden ones unless includeAll is set and marking the pinned ones. It is the map step of
 * CollectionsLoader.fetchCollections and reads pinnedIds from that loader.
 */
package app.collections;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Objects;

public final class CollectionsParser implements io.reactivex.functions.Function {
    public final CollectionsLoader loader;
    public final boolean includeAll;

    public CollectionsParser(CollectionsLoader collectionsLoader, boolean z10) {
        this.loader = collectionsLoader;
        this.includeAll = z10;
    }

    @Override
    public final Object apply(Object o) {
        CollectionsLoader collectionsLoader = this.loader;
        boolean z10 = this.includeAll;
        JsonElement jsonElement = (JsonElement) o;
        Objects.requireNonNull(collectionsLoader);
        JsonArray asJsonArray = jsonElement.getAsJsonArray();
        LinkedList linkedList = new LinkedList();
        for (int i10 = 0; i10 < asJsonArray.size(); i10++) {
            Collection collection = new Collection(asJsonArray.get(i10).getAsJsonObject());
            // A null pinnedIds set means no collection counts as pinned.
            boolean contains = collectionsLoader.pinnedIds != null ? collectionsLoader.pinnedIds.contains(collection.id) : false;
            // Keep a collection when everything is requested, it has type 2, it is pinned or it is visible
            if (z10 || collection.type == 2 || contains || collection.isVisible()) {
                linkedList.add(collection);
                collection.pinned = contains;
            }
        }
        // Two passes are needed because Collections.sort is stable. The order comparator sorts by
        // type, then the default flag, then the name ignoring case. Ties from that second pass
        // keep this case-sensitive order, so "News" stays ahead of "news".
        Collections.sort(linkedList, TitleComparator.INSTANCE);
        Collections.sort(linkedList, new CollectionsLoader.CollectionOrderComparator());
        return linkedList;
    }
}
