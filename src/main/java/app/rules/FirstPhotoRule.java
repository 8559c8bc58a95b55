/*
 * A feed rule that accepts a list holding at least three ArticleItems whose first has a non-null
 * catalogItem; getCursor gives 411 and getCount 3.
 */
package app.rules;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import homefeed.ArticleItem;
import homefeed.Item;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class FirstPhotoRule implements FeedItemList {
    public final int minimumCount = 3;
    public final int ruleId;

    public FirstPhotoRule(Context context) {
        this.ruleId = 411;
    }

    @Override // app.feed.list.FeedItemList
    public final int getCursor() {
        return this.ruleId;
    }

    @Override // app.feed.list.FeedItemList
    public final int getCount() {
        return this.minimumCount;
    }

    @Override // app.feed.list.FeedItemList
    public final boolean addItems(List<? extends Item> items) {
        List articles = (ArrayList) CollectionsKt.filterIsInstance(items, ArticleItem.class);
        // The size test is evaluated first by &&, so get(0) is never called on an empty article
        // list.
        return articles.size() >= this.minimumCount && ((ArticleItem) articles.get(0)).article.catalogItem != null;
    }
}
