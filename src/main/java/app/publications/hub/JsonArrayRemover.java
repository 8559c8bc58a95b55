/*
 * Two shared instances of one stateless class, each usable as an event filter and as a JSON array
 * element remover.
 */
package app.publications.hub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.events.ResourceEvent;
import kotlin.jvm.internal.Intrinsics;
import app.download.ResourceEntry;

public final class JsonArrayRemover implements io.reactivex.functions.Predicate, io.reactivex.functions.BiConsumer {
    public static final JsonArrayRemover FILTER = new JsonArrayRemover();
    public static final JsonArrayRemover REMOVER = new JsonArrayRemover();

    @Override
    public final boolean test(Object value) {
        ResourceEvent event = (ResourceEvent) value;
        Intrinsics.checkNotNullParameter(event, "it");
        // Passes only events whose key equals ResourceEntry.DEFAULT.key, and areEqual treats two
        // null keys as equal.
        return Intrinsics.areEqual(event.key, ResourceEntry.DEFAULT.key);
    }

    /**
     * Removes the first array element equal to the given one, in place. SaveCollectionCallable
     * passes REMOVER to updateCollectionsCache to drop the matched cache entry this way.
     */
    @Override
    public final void accept(Object array, Object element) {
        ((JsonArray) array).remove((JsonElement) element);
    }
}
