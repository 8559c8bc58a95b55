/*
 * Holds one analytics profile (its type, id, tracker ID, version, and a map from event name to URL
 * pattern) and builds it from JSON that may spell keys in more than one case.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import json.JsonHelper;

import java.util.HashMap;

public final class Profile {
    public static final class ProfileParser {
        public static Profile parse(JsonElement jsonElement) {
            Profile profile = new Profile();

            JsonObject jObject = jsonElement.getAsJsonObject();

            // -1 when none of the three keys is present; EventTracker only sends for types 1 and
            // 2.
            profile.type = JsonHelper.getInt(jObject, -1, "type", "Type", "trackerType");
            // id and trackerId stay null when neither spelling is present.
            profile.id = JsonHelper.getString(jObject, null, "id", "Id");
            profile.trackerID = JsonHelper.getString(jObject, null, "trackerId", "TrackerId");

            // The first key holding a value other than -1 wins; 0 when none does
            long verVal = 0L;
            String[] keys = {"version", "Version"};
            for (String key : keys) {
                JsonElement jElement = JsonHelper.getElement(jObject, key);
                // With {"version": -1, "Version": 5}, the loop skips the first key and takes 5.
                long value = jElement != null ? jElement.getAsLong() : -1L;
                if (value != -1L) {
                    verVal = value;
                    break;
                }
            }
            profile.version = verVal;

            // config stays null unless an events array is found under one of the spellings below.
            JsonElement config = JsonHelper.findElement(jObject, "Config", "config");
            if (config != null) {
                JsonObject configJO = config.getAsJsonObject();
                // The lowercase "events" array wins; "Events" is read only when "events" is absent
                // or not an array, and its entries then use "Name" and "Pattern".
                if (configJO.has("events") && configJO.get("events").isJsonArray()) {
                    JsonArray eventsJA = configJO.getAsJsonArray("events");
                    profile.config = new ProfileConfig();
                    for (JsonElement element : eventsJA) {
                        // An entry without a name or pattern makes get return null, and the
                        // getAsString call then throws out of parse.
                        JsonObject eventJO = element.getAsJsonObject();
                        // A repeated event name keeps the last pattern.
                        profile.config.events.put(
                                eventJO.get("name").getAsString(),
                                eventJO.get("pattern").getAsString());
                    }
                } else if (configJO.has("Events") && configJO.get("Events").isJsonArray()) {
                    JsonArray eventsJA = configJO.getAsJsonArray("Events");
                    profile.config = new ProfileConfig();
                    for (JsonElement element : eventsJA) {
                        JsonObject eventJO = element.getAsJsonObject();
                        profile.config.events.put(
                                eventJO.get("Name").getAsString(),
                                eventJO.get("Pattern").getAsString());
                    }
                }
            }
            return profile;
        }
    }

    /**
     * Maps an event name to a URL pattern with placeholders such as {cid}.
     */
    public static final class ProfileConfig {
        @Expose
        public HashMap<String, String> events = new HashMap<>();
    }

    @Expose
    public int type;
    @Expose
    public String id;
    @Expose
    public String trackerID;
    /**
     * Compared with minVersion in ProfileManager.loadProfile to decide whether a cached copy is
     * new enough.
     */
    @Expose
    public long version;
    @Expose
    public ProfileConfig config;
}
