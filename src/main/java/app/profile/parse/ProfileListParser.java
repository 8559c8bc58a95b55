package app.profile.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * Builds ProfileInfo entries from a JSON array, appending them to the caller's list.
 */
public final class ProfileListParser {
    public boolean loaded;
    /** The follow info's followers and follows; null when the answer has no such array. */
    public List<ProfileInfo> followers;
    public List<ProfileInfo> follows;

    public static void parseProfiles(JsonArray jsonArray, List<ProfileInfo> list) {
        for (JsonElement jsonElement : jsonArray) {
            // Each element is appended in array order. Existing entries in the list are kept.
            list.add(new ProfileInfo(jsonElement));
        }
    }
}
