/*
 * Builds home feed items from a response object holding "items" and "relatedStories", the shape
 * HomeFeedCacheReader returns. ItemsExtractor runs deferred, at subscription, and its result is
 * mapped by HomeFeedMapper2 with the given mode. HotSpotMapper then processes the mapped items
 * together with the relatedStories array.
 */
package app.feed2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Objects;

import parsing.FeedItemParser;
import app.catalog5.HotSpotMapper;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class RelatedStoriesMapper implements Function {
    private final HomeFeedProvider owner;
    private final int mode;

    public RelatedStoriesMapper(HomeFeedProvider owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final Object apply(Object data) {
        HomeFeedProvider owner = this.owner;
        int mode = this.mode;
        JsonElement jsonElement = (JsonElement) data;

        Objects.requireNonNull(owner);

        ItemsExtractor extractor = new ItemsExtractor(owner, jsonElement);

        Single feedSource = Single.defer(extractor);

        // Read at once, not deferred, so a response without "relatedStories" throws here, before
        // any subscription.
        JsonArray relatedStories = jsonElement.getAsJsonObject().get("relatedStories").getAsJsonArray();

        FeedItemParser collector = new FeedItemParser();

        return feedSource.map(new HomeFeedMapper2(owner, mode, collector))
                .map(new HotSpotMapper(relatedStories, 1))
                .toObservable();
    }
}
