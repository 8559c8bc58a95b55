/*
 * A feed rule applying the same test as LeadTextLengthRule under cursor 404. It needs at least
 * three ArticleItems, the first with a catalogItem and a score of 350 or more. The score is one
 * and a half times its primary-block text length plus its summary length.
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

public final class PhotoLeadTextRule implements FeedItemList {
    public final int minimumCount = 3;
    public final int ruleId;

    public PhotoLeadTextRule(Context context) {
        this.ruleId = 404;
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
        if (articles.size() < this.minimumCount || ((ArticleItem) articles.get(0)).article.catalogItem == null) {
            return false;
        }
        TextNode primaryBlock = ((ArticleItem) articles.get(0)).article.getPrimaryBlock(true);
        int textSize = 0;
        String title;
        if (primaryBlock != null && (title = primaryBlock.text) != null) {
            textSize = title.length();
        }
        String summary = ((ArticleItem) articles.get(0)).article.getSummary();
        // Example: a 120-character text with a 170-character summary gives 180 + 170 = 350 and
        // passes. A null summary adds 0, so the text alone would need 234 characters.
        if (((int) ((((double) textSize) * 1.5d) + ((double) (summary != null ? summary.length() : 0)))) >= 350) {
            return true;
        }
        return false;
    }
}
