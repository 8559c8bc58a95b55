/*
 * Thin static wrappers over JsonHelper. getInt forwards unchanged, while getArray replaces
 * JsonHelper's null with a new array each call, so a loop over the result simply runs zero times.
 */
package json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/** Reads of single members of a server JSON object, with the given fallback when absent. */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static int getInt(JsonElement element, String path, int defaultValue) {
        return JsonHelper.getInt(element, path, defaultValue);
    }

    /** The array at path, or an empty array when it is missing or not an array. */
    public static JsonArray getArray(JsonElement element, String path) {
        JsonArray array = JsonHelper.getJsonArray(element, path);
        return array != null ? array : new JsonArray();
    }
}
