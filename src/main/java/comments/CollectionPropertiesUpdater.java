/*
 * Update step for CollectionsCache.updateCollectionsCache that overwrites the name and isPublic
 * properties of the matched cache entry.
 */
package comments;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class CollectionPropertiesUpdater implements io.reactivex.functions.BiConsumer {
    public final String name;
    public final boolean isPublic;

    @Override
    public final void accept(Object array, Object element) {
        String name = this.name;
        boolean isPublic = this.isPublic;
        JsonArray jsonArray = (JsonArray) array;
        // The entry is changed in place inside the array, so the caller's later save writes the
        // new values. A non-object entry makes getAsJsonObject throw.
        JsonObject asJsonObject = ((JsonElement) element).getAsJsonObject();
        asJsonObject.addProperty("name", name);
        asJsonObject.addProperty("isPublic", Boolean.valueOf(isPublic));
    }

    public CollectionPropertiesUpdater(String name, boolean isPublic) {
        this.name = name;
        this.isPublic = isPublic;
    }
}
