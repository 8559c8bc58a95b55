/*
 * Holds the paging state of one offset-based feed; OffsetItemsMapper adds each parsed page to
 * items.
 */
package feed;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import app.feed2.FeedProvider;
import homefeed.Item;
import io.reactivex.Single;

/**
 * A feed paged by offset ("Items"): keeps the offset of the next page, whether the end was reached
 * and the items loaded so far; its provider parses each page.
 */
public final class OffsetFeedLoader {
    public final FeedProvider provider;
    public final List<Item> items = new ArrayList<>();
    /**
     * Nothing here changes offset or endReached, so the code that requests pages must keep them
     * current.
     */
    public int offset;
    public boolean endReached;

    public OffsetFeedLoader(FeedProvider provider) {
        this.provider = provider;
    }

    /**
     * Parsing goes to the provider, which fills in defaults; the parsed page is not added to items
     * here.
     */
    public Single<List<Item>> parseItems(JsonArray array) {
        return provider.parseWithDefaults(array);
    }
}
