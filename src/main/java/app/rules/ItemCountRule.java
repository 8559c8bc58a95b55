/*
 * A feed rule that accepts a list holding at least minimumCount ArticleItems, that is three, with
 * no check on their content; getCursor reports 412.
 */
package app.rules;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import homefeed.ArticleItem;
import homefeed.Item;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class ItemCountRule implements FeedItemList {
    public final int minimumCount = 3;
    public final int ruleId;

    public ItemCountRule(Context context) {
        this.ruleId = 412;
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
        // Non-article items are dropped before counting, so two articles among ten items give
        // false.
        return ((ArrayList) CollectionsKt.filterIsInstance(items, ArticleItem.class)).size() >= this.minimumCount;
    }
}
