/*
 * A feed rule that accepts a list when, of its first three ArticleItems, the first has no
 * catalogItem but the second and third do. The first must also have a primary-block text of at
 * least 90 characters and a summary of at least 250.
 */
package app.rules;

import android.content.Context;

import app.catalog.TextNode;

import java.util.ArrayList;
import java.util.List;

import homefeed.ArticleItem;
import homefeed.Item;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class EmptyLeadPhotoRule implements FeedItemList {
    public final int minimumCount = 3;
    public final int ruleId;

    public EmptyLeadPhotoRule(Context context) {
        this.ruleId = 413;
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
        // Every index check sits behind the size test through short-circuit ||, so no get runs on
        // fewer than three articles.
        if (articles.size() < this.minimumCount || ((ArticleItem) articles.get(0)).article.catalogItem != null || ((ArticleItem) articles.get(1)).article.catalogItem == null || ((ArticleItem) articles.get(2)).article.catalogItem == null) {
            return false;
        }
        TextNode primaryBlock = ((ArticleItem) articles.get(0)).article.getPrimaryBlock(true);
        int textSize = 0;
        String title;
        if (primaryBlock != null && (title = primaryBlock.text) != null) {
            textSize = title.length();
        }
        // Example: a text of 89 characters fails whatever the summary length. A text of 90 with a
        // 250-character summary passes, and a null text or summary counts as 0.
        if (textSize >= 90) {
            String summary = ((ArticleItem) articles.get(0)).article.getSummary();
            if ((summary != null ? summary.length() : 0) >= 250) {
                return true;
            }
        }
        return false;
    }
}
