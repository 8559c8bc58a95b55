/*
 * Holds a JSON element as pretty-printed text, with the largest possible view type.
 */
package homefeed;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public final class JsonItem implements Item {
    public final String json;

    public JsonItem(JsonElement jsonElement) {
        String json = new GsonBuilder().setPrettyPrinting().create().toJson(jsonElement);
        this.json = json;
    }

    @Override
    public int getViewType() {
        return Integer.MAX_VALUE;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Uses the identity hash, so equal JSON still gives different ids.
     */
    @Override
    public long getItemId() {
        return hashCode();
    }
}
