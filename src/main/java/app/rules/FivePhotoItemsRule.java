/*
 * A feed rule that accepts a list of at least five ArticleItems whose first three each have a
 * non-null catalogItem.
 */
package app.rules;

import java.util.ArrayList;
import java.util.List;

import homefeed.ArticleItem;
import homefeed.Item;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class FivePhotoItemsRule implements FeedItemList {
    @Override // app.feed.list.FeedItemList
    public final int getCursor() {
        return 405;
    }

    @Override // app.feed.list.FeedItemList
    public final int getCount() {
        return 5;
    }

    @Override // app.feed.list.FeedItemList
    public final boolean addItems(List<? extends Item> items) {
        List articles = (ArrayList) CollectionsKt.filterIsInstance(items, ArticleItem.class);
        // Only indexes 0 to 2 are checked; the fourth and fifth articles need only exist.
        return articles.size() >= 5 && ((ArticleItem) articles.get(0)).article.catalogItem != null && ((ArticleItem) articles.get(1)).article.catalogItem != null && ((ArticleItem) articles.get(2)).article.catalogItem != null;
    }
}
