/*
 * An RxJava Function that takes a JSON response and returns either a Single holding one end row or
 * whatever the provider's parser returns. It ignores kind and always casts owner to
 * SimilarArticlesProvider.
 */
package tasks;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.feed2.SimilarArticlesProvider;
import homefeed.LoadingItem;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Maps a page of similar stories (kind 3, the only one: owner is the SimilarArticlesProvider) to
 * its feed items.
 */
public final class ResponseMapper implements Function<Object, Object> {
    public final Object owner;
    public final int kind;

    public ResponseMapper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        SimilarArticlesProvider provider = (SimilarArticlesProvider) owner;
        JsonElement response = (JsonElement) input;
        JsonArray items = null;
        // A null response, a value that is not an object, a missing items key or an items value
        // that is not an array all leave items null. That is handled the same way as an empty
        // page.
        if (response != null && response.isJsonObject()) {
            JsonObject body = response.getAsJsonObject();
            if (body.has("items") && body.get("items").isJsonArray()) {
                items = body.get("items").getAsJsonArray();
            }
        }
        // An absent or empty page ends the list (hasMore set: no further page is asked for), with
        // the end-of-stream row, as the other feeds end theirs.
        if (items == null || items.size() == 0) {
            provider.hasMore = true;
            ArrayList<Object> end = new ArrayList<>();
            end.add(new LoadingItem());
            // The result is typed Object, so callers get this Single holding a list with one
            // LoadingItem.
            return Single.just(end);
        }
        // advance gets the page size before parsing: ten items give advance(10).
        provider.advance(items.size());
        return provider.parseWithDefaults(items);
    }
}
