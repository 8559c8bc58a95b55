/*
 * Applies one parsed page to the item list that its loader owns.
 */
package feed;

import java.util.List;

import homefeed.Item;
import io.reactivex.functions.Consumer;

/** Keeps a parsed page in its offset loader: the first page replaces the items, later pages add to them. */
public final class OffsetItemsMapper implements Consumer<List<Item>> {
    public final OffsetFeedLoader loader;
    public final boolean firstPage;

    public OffsetItemsMapper(OffsetFeedLoader loader, boolean firstPage) {
        this.loader = loader;
        this.firstPage = firstPage;
    }

    @Override
    public void accept(List<Item> page) {
        // A first page clears the list so no stale items remain: with 20 items held, a first page
        // of 10 leaves 10, while a later page of 10 leaves 30.
        if (firstPage) {
            loader.items.clear();
        }
        loader.items.addAll(page);
    }
}
