/*
 * Reads one home-feed block out of its JSON without throwing: a field that is absent or of the
 * wrong JSON kind becomes null.
 */
package feed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A block of the home feed answer (`items[]{id,type,data}`): its id, type, and the object under key. */
public final class FeedBlock {
    public final String id;
    public final String type;
    public final JsonObject data;
    public final String title;

    public FeedBlock(JsonObject json, String key) {
        this.id = string(json, "id");
        this.type = string(json, "type");
        // A null key or null json gives null data, and the title is then null too.
        JsonElement content = key != null && json != null ? json.get(key) : null;
        this.data = content != null && content.isJsonObject() ? content.getAsJsonObject() : null;
        this.title = string(data, "title");
    }

    /**
     * Only primitives are read, so numbers and booleans come back as strings, while arrays,
     * objects and JSON null give null.
     */
    private static String string(JsonObject json, String name) {
        JsonElement value = json != null ? json.get(name) : null;
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
