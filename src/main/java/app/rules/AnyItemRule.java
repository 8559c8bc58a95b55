/*
 * A feed rule that accepts a list holding at least one ArticleItem, reporting the fixed values 416
 * from getCursor and 4 from getCount.
 */
package app.rules;

import java.util.ArrayList;
import java.util.List;

import homefeed.ArticleItem;
import homefeed.Item;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class AnyItemRule implements FeedItemList {
    @Override // app.feed.list.FeedItemList
    public final int getCursor() {
        return 416;
    }

    @Override // app.feed.list.FeedItemList
    public final int getCount() {
        return 4;
    }

    @Override // app.feed.list.FeedItemList
    public final boolean addItems(List<? extends Item> items) {
        // Items of other kinds are dropped first, so an empty list or one with no articles gives
        // false.
        return ((ArrayList) CollectionsKt.filterIsInstance(items, ArticleItem.class)).size() >= 1;
    }
}
