/*
 * Turns a latest-news response into an observable of parsed items. It stores meta.lastToken on the
 * feed for the next page and returns the feed's placeholder result when "items" is null or empty.
 * A non-empty array is parsed with the feed's defaults, and any other shape yields an IOException
 * error.
 */
package app.feed2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public final class FeedResponseMapper implements io.reactivex.functions.Function {
    public final LatestNewsFeed source;

    public FeedResponseMapper(LatestNewsFeed source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        JsonObject body = jsonElement.getAsJsonObject();

        if (body.has("items")) {
            // A body that has "items" is expected to carry a "meta" object as well.
            JsonObject meta = body.get("meta").getAsJsonObject();

            // A null or absent token leaves the previous lastToken in place, so the next request
            // repeats it.
            if (meta.has("lastToken") && !meta.get("lastToken").isJsonNull()) {
                this.source.lastToken = meta.get("lastToken").getAsString();
            }

            JsonElement itemsElement = body.get("items");

            if (itemsElement.isJsonNull()) {
                return source.placeholderResult();
            } else if (itemsElement.isJsonArray()) {
                JsonArray items = itemsElement.getAsJsonArray();

                // placeholderResult also marks the feed exhausted.
                if (0 == items.size())
                    return source.placeholderResult();
                else
                    return source.parseWithDefaults(items).toObservable();
            }
        }

        return io.reactivex.Observable.error(new IOException("Something went wrong"));
    }
}
