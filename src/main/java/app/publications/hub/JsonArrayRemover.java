package app.publications.hub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import events.ResourceEvent;
import kotlin.jvm.internal.Intrinsics;
import app.download.ResourceEntry;

/**
 * FILTER and REMOVER are two instances of one class; g serves as the filter and e as the array
 * removal.
 */
public final class JsonArrayRemover implements bp.i_2, bp.b_2 {
    public static final JsonArrayRemover FILTER = new JsonArrayRemover();
    public static final JsonArrayRemover REMOVER = new JsonArrayRemover();

    @Override
    public final boolean g(Object value) {
        ResourceEvent event = (ResourceEvent) value;
        Intrinsics.f(event, "it");
        // Passes only events whose key equals the key of ResourceEntry.DEFAULT.
        return Intrinsics.areEqual(event.key, ResourceEntry.DEFAULT.key);
    }

    @Override
    public final void e(Object array, Object element) {
        ((JsonArray) array).remove((JsonElement) element);
    }
}
