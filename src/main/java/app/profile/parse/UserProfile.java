/*
 * Builds a profile from a Gson element. ProfileInfo parses the profile fields, and this
 * constructor then collects collection ids from the same object.
 */
package app.profile.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * A user's full profile: the profile itself and the ids of the collections the user publishes.
 */
public final class UserProfile {
    public final ProfileInfo info;
    public final ArrayList<String> collectionIds = new ArrayList<>();

    /** Reads both key spellings, like {@link ProfileInfo}; a profile without collections has none. */
    public UserProfile(JsonElement jsonElement) {
        // jsonElement must be a JSON object, because getAsJsonObject throws for any other kind of
        // element.
        this.info = new ProfileInfo(jsonElement);
        JsonObject object = jsonElement.getAsJsonObject();
        // The capitalised key wins when both are present. If neither is present, collections stays
        // null and the list stays empty.
        JsonElement collections = object.has("Collections") ? object.get("Collections") : object.get("collections");
        if (collections != null && collections.isJsonArray()) {
            // Entries may be objects with an Id or bare values. For example, [{"Id":"a"},"b",null]
            // yields a and b, because a JSON null is neither kind.
            for (JsonElement element : (JsonArray) collections) {
                if (element.isJsonObject()) {
                    JsonObject collection = element.getAsJsonObject();
                    JsonElement id = collection.has("Id") ? collection.get("Id") : collection.get("id");
                    if (id != null && !id.isJsonNull()) {
                        // getAsString also accepts numbers, so a numeric id of 7 is stored as "7".
                        collectionIds.add(id.getAsString());
                    }
                } else if (element.isJsonPrimitive()) {
                    collectionIds.add(element.getAsString());
                }
            }
        }
    }
}
