/*
 * Requests one page of categories that match a query from the v1/categories endpoint and parses
 * the JSON into Interest objects. The reply may be an object with an items array or a bare array.
 */
package app.interests;

import app.publication.Interest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import m7.PagingConfig;

/**
 * Searches the interests (feed categories) by name, one page of settings.pageSize items at a time.
 */
public final class InterestsLoader {
    public final PagingConfig settings;

    public InterestsLoader(PagingConfig settings) {
        this.settings = settings;
    }

    public final Single<List<Interest>> load(Service service, String query, int page) {
        RestRequest request = new RestRequest(service, "v1/categories");
        request.addParameter("q", query);
        // Pages count from 0, e.g. a page size of 20 and page 2 ask for offset 40, limit 20.
        request.addParameter("offset", String.valueOf(page * settings.pageSize));
        request.addParameter("limit", String.valueOf(settings.pageSize));
        return request.get().map(InterestsLoader::parse);
    }

    static List<Interest> parse(JsonElement json) {
        ArrayList<Interest> interests = new ArrayList<>();
        // Any other shape, or an object without an items array, gives an empty list rather than an
        // error.
        JsonElement items = json.isJsonObject() ? json.getAsJsonObject().get("items") : json;
        if (items == null || !items.isJsonArray()) {
            return interests;
        }
        JsonArray array = items.getAsJsonArray();
        for (JsonElement element : array) {
            // An element that is not an object, or that lacks a numeric id, throws inside map, and
            // that fails the returned Single.
            JsonObject item = element.getAsJsonObject();
            interests.add(new Interest(item.get("id").getAsInt(), string(item, "name"), string(item, "description"), string(item, "imageId")));
        }
        return interests;
    }

    static String string(JsonObject item, String name) {
        JsonElement value = item.get(name);
        // A missing key and a JSON null both give null. A number comes back as its text, e.g. 7
        // gives "7".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
