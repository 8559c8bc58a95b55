/*
 * Every read goes through getElement, which walks a dotted path one object level at a time, and
 * findElement, which tries keys in order. The typed getters then check the element's kind and
 * return a fallback instead of throwing. Many public names are thin aliases of the same few
 * readers. A missing key, a JSON null and a value of the wrong kind all look the same to callers.
 * The nested builders hold a JsonObject or JsonArray that callers fill and then read back from the
 * public field.
 */
package json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe reads from Gson trees. A key may be a dotted path ("config.radio.baseUrl"); where
 * several keys are given, the first one present wins.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    /** The element at a dotted path, or null when any step is missing or not an object. */
    public static JsonElement getElement(JsonElement element, String path) {
        if (element == null || path == null) {
            return null;
        }
        JsonElement current = element;
        // The path is split on a literal dot, so "a.b" always means member b of object a, and a
        // key that itself contains a dot cannot be reached.
        for (String key : path.split("\\.")) {
            // Stepping through a non-object returns null rather than indexing into it: "items.0",
            // where items is an array, returns null.
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(key);
        }
        // A JSON null at the end of the path is reported as absent, just like a missing key.
        return current == null || current.isJsonNull() ? null : current;
    }

    /**
     * The first present key wins even when its kind is wrong: getObject(e, "a", "b") with a
     * holding a string returns null without trying b.
     */
    public static JsonElement findElement(JsonElement element, String... keys) {
        for (String key : keys) {
            JsonElement found = getElement(element, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonPrimitive primitive(JsonElement element, String... keys) {
        JsonElement found = findElement(element, keys);
        // Objects and arrays give null here, so the string and number reads ignore them.
        return found != null && found.isJsonPrimitive() ? found.getAsJsonPrimitive() : null;
    }

    public static String getString(JsonElement element, String path) {
        return getString(element, path, (String) null);
    }

    /** A null path names no key: then the call is the keys form, (element, null, key). */
    public static String getString(JsonElement element, String path, String defaultValue) {
        if (path == null) {
            // With a null path, defaultValue becomes the key and the fallback is null:
            // getString(e, null, "title") reads member title.
            return firstString(element, null, new String[]{defaultValue});
        }
        return firstString(element, defaultValue, new String[]{path});
    }

    public static String getString(JsonElement element, String defaultValue, String key, String... moreKeys) {
        String[] keys = new String[moreKeys.length + 1];
        keys[0] = key;
        // Puts key ahead of moreKeys, so the first-present-wins order follows the argument order.
        System.arraycopy(moreKeys, 0, keys, 1, moreKeys.length);
        return firstString(element, defaultValue, keys);
    }

    private static String firstString(JsonElement element, String defaultValue, String[] keys) {
        JsonPrimitive value = primitive(element, keys);
        // getAsString turns numbers and booleans into text, so 3 reads as "3" and true reads as
        // "true".
        return value != null ? value.getAsString() : defaultValue;
    }

    public static String getStringOrDefault(JsonElement element, String path, String defaultValue) {
        return getString(element, path, defaultValue);
    }

    public static String getFromKeys(JsonElement element, String defaultValue, String... keys) {
        return firstString(element, defaultValue, keys);
    }

    public static String readFirstString(JsonElement element, String defaultValue, String... keys) {
        return firstString(element, defaultValue, keys);
    }

    public static String readString(JsonElement element, String path) {
        return getString(element, path);
    }

    public static String optString(JsonElement element, String path, String defaultValue) {
        return getString(element, path, defaultValue);
    }

    public static String optString(JsonElement element, String defaultValue, String... keys) {
        return firstString(element, defaultValue, keys);
    }

    public static int getInt(JsonElement element, String path, int defaultValue) {
        JsonPrimitive value = primitive(element, path);
        try {
            // Non-numeric text such as "abc" throws NumberFormatException, which is caught here to
            // return defaultValue.
            return value != null ? value.getAsInt() : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Unlike the String readers, a value that does not parse does not end the search: getInt(e, 0,
     * "a", "b") with a = "x" and b = 5 returns 5.
     */
    public static int getInt(JsonElement element, int defaultValue, String... keys) {
        for (String key : keys) {
            JsonPrimitive value = primitive(element, key);
            if (value != null) {
                try {
                    return value.getAsInt();
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return defaultValue;
    }

    public static int getIntFromKeys(JsonElement element, int defaultValue, String... keys) {
        return getInt(element, defaultValue, keys);
    }

    public static int readInt(JsonElement element, String path, int defaultValue) {
        return getInt(element, path, defaultValue);
    }

    /** A width or height in pixels, 0 when absent. */
    public static int readDimension(JsonElement element, String path) {
        return getInt(element, path, 0);
    }

    public static long getLong(JsonElement element, String path) {
        JsonPrimitive value = primitive(element, path);
        try {
            // A missing or non-numeric value reads as 0; there is no caller-chosen fallback.
            return value != null ? value.getAsLong() : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean getBoolean(JsonElement element, String path) {
        JsonPrimitive value = primitive(element, path);
        if (value == null) {
            return false;
        }
        // A non-boolean primitive counts as true only for the text "true" in any case or "1":
        // "TRUE" and the number 1 give true, while "yes" and 2 give false.
        return value.isBoolean() ? value.getAsBoolean() : "true".equalsIgnoreCase(value.getAsString()) || "1".equals(value.getAsString());
    }

    public static JsonObject getObject(JsonElement element, String... keys) {
        JsonElement found = findElement(element, keys);
        return found != null && found.isJsonObject() ? found.getAsJsonObject() : null;
    }

    public static JsonObject getJsonObject(JsonElement element, String path) {
        return getObject(element, path);
    }

    public static JsonObject optObject(JsonElement element, String... keys) {
        return getObject(element, keys);
    }

    public static JsonObject findJsonObject(JsonElement element, String... keys) {
        return getObject(element, keys);
    }

    public static JsonObject readObject(JsonElement element, String path) {
        return getObject(element, path);
    }

    public static JsonObject getFirst(JsonElement element, String... keys) {
        return getObject(element, keys);
    }

    public static JsonArray getArray(JsonElement element, String... keys) {
        JsonElement found = findElement(element, keys);
        return found != null && found.isJsonArray() ? found.getAsJsonArray() : null;
    }

    public static JsonArray getJsonArray(JsonElement element, String path) {
        return getArray(element, path);
    }

    public static JsonArray readArray(JsonElement element, String path) {
        return getArray(element, path);
    }

    public static JsonArray toJsonArray(Collection<? extends Number> numbers) {
        JsonArray array = new JsonArray();
        if (numbers != null) {
            for (Number number : numbers) {
                // Each element keeps its Number type; a null element in the collection is added as
                // JSON null.
                array.add(number);
            }
        }
        return array;
    }

    /** Throws when a response body is missing or not a JSON object. */
    public static void validate(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            // The message includes the element's JSON text, or "null" when the element is missing.
            throw new JsonParseException("Response is not a JSON object: " + element);
        }
    }

    /** A request body under construction. */
    public static class Builder {
        public final JsonObject json = new JsonObject();
    }

    public static final class JsonResponseBuilder extends Builder {
        public void putId(String id) {
            json.addProperty("id", id);
        }

        /** A collection not yet synced is keyed by its offline id. */
        public void putNumericId(Long id) {
            // A null id is stored as JSON null under offline_id.
            json.addProperty("offline_id", id);
        }
    }

    public static final class ArrayBuilder {
        public final JsonArray array = new JsonArray();

        public ArrayBuilder(List<? extends JsonElement> items) {
            // Adds the elements in list order; a null list throws NullPointerException.
            for (JsonElement item : items) {
                array.add(item);
            }
        }
    }
}
