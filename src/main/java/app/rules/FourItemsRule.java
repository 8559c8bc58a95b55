/*
 * A feed rule that accepts any list holding four or more ArticleItems; other item kinds do not
 * count toward the four.
 */
package app.rules;

import java.util.ArrayList;
import java.util.List;

import homefeed.Item;
import homefeed.ArticleItem;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class FourItemsRule implements FeedItemList {
    @Override // app.feed.list.FeedItemList
    public final int getCursor() {
        return 402;
    }

    @Override // app.feed.list.FeedItemList
    public final int getCount() {
        return 4;
    }

    @Override // app.feed.list.FeedItemList
    public final boolean addItems(List<? extends Item> items) {
        // With three articles among many other items, this still returns false.
        return ((ArrayList) CollectionsKt.filterIsInstance(items, ArticleItem.class)).size() >= 4;
    }
}
