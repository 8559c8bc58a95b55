/*
 * Maps each raw JSON page to a SingleSource of rows. It first stores the meta block's lastToken on
 * the feed for the next request, then hands the items array to the feed's parser. An absent or
 * empty array is answered with a one-row list holding a LoadingItem instead.
 */
package app.feed2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import homefeed.Item;
import homefeed.LoadingItem;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import json.JsonHelper;

/**
 * Turns a page of a profile's feed into items. The page's last token becomes the token of the
 * next request, and an empty page ends the feed.
 */
public final class ProfileResponseHandler implements Function<JsonElement, SingleSource<List<Item>>> {
    public final ProfileFeed feed;
    /**
     * Stored only; apply does not read it.
     */
    public final int kind;

    public ProfileResponseHandler(ProfileFeed feed, int kind) {
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    public final SingleSource<List<Item>> apply(JsonElement response) {
        // Keys are tried in camel and Pascal case, so either spelling in the response is accepted.
        JsonObject meta = JsonHelper.getObject(response, "meta", "Meta");
        String lastToken = JsonHelper.getString(meta, null, "lastToken", "LastToken");
        // A page without a token keeps the previous token in place.
        if (lastToken != null) {
            feed.token = lastToken;
        }
        JsonArray items = JsonHelper.getArray(response, "items", "Items");
        // An empty page ends the feed (hasMore set: no further page is asked for), with the
        // end-of-stream row.
        if (items == null || items.size() == 0) {
            feed.hasMore = true;
            ArrayList<Item> end = new ArrayList<>();
            end.add(new LoadingItem());
            return Single.just(end);
        }
        // Non-empty pages are parsed by the feed, whose Single becomes the emitted list.
        return feed.parseWithDefaults(items);
    }
}
