/*
 * One config entry and its JSON form, an object with group, key and value properties; ConfigStore
 * reads a list of these from its file.
 */
package app.config;

import com.google.gson.JsonObject;

/**
 * One key/value of the stored config, in its group.
 */
public final class ConfigEntry {
    public final ConfigGroup group;
    public final String key;
    public final String value;

    public ConfigEntry(ConfigGroup group, String key, String value) {
        this.group = group;
        this.key = key;
        this.value = value;
    }

    /**
     * Gson's addProperty stores a null value as JSON null, which fromJson reads back as null, so a
     * null value round-trips.
     */
    public final JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("group", group.name);
        object.addProperty("key", key);
        object.addProperty("value", value);
        return object;
    }

    public static ConfigEntry fromJson(JsonObject object) {
        // group and key are required: if either is missing, get returns null and the call throws
        // NullPointerException.
        return new ConfigEntry(new ConfigGroup(object.get("group").getAsString()), object.get("key").getAsString(),
            object.has("value") && !object.get("value").isJsonNull() ? object.get("value").getAsString() : null);
    }
}
