/*
 * Stateless mapper that reads the collections array from a response object. A response that is not
 * a JSON object makes getAsJsonObject throw, and a missing key gives null.
 */
package services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

/**
 * Takes the array of collections out of the response of v1/articles/{id}/collections/, an object
 * holding it as "collections".
 */
public final class CollectionsExtractor implements Function<JsonElement, JsonArray> {
    public static final CollectionsExtractor INSTANCE = new CollectionsExtractor();

    @Override
    public final JsonArray apply(JsonElement response) {
        return response.getAsJsonObject().getAsJsonArray("collections");
    }
}
