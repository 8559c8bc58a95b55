/*
 * A feed rule that accepts a list whose first four ArticleItems all have a non-null catalogItem;
 * getCursor gives 403 and getCount 4.
 */
package app.rules;

import java.util.ArrayList;
import java.util.List;

import homefeed.ArticleItem;
import homefeed.Item;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class FourPhotoItemsRule implements FeedItemList {
    @Override // app.feed.list.FeedItemList
    public final int getCursor() {
        return 403;
    }

    @Override // app.feed.list.FeedItemList
    public final int getCount() {
        return 4;
    }

    @Override // app.feed.list.FeedItemList
    public final boolean addItems(List<? extends Item> items) {
        List articles = (ArrayList) CollectionsKt.filterIsInstance(items, ArticleItem.class);
        // The && chain stops at the first article without a catalogItem, and the size test before
        // it keeps every get within bounds.
        return articles.size() >= 4 && ((ArticleItem) articles.get(0)).article.catalogItem != null && ((ArticleItem) articles.get(1)).article.catalogItem != null && ((ArticleItem) articles.get(2)).article.catalogItem != null && ((ArticleItem) articles.get(3)).article.catalogItem != null;
    }
}
