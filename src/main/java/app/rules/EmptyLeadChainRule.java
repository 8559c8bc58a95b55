/*
 * A feed rule that accepts a list when its first three ArticleItems form a set pattern. The first
 * two have no catalogItem and summaries of at least 350 characters. The first also has a
 * primary-block text of at least 60 characters, and the third has a catalogItem.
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

public final class EmptyLeadChainRule implements FeedItemList {
    public final int minimumCount = 3;
    public final int ruleId;

    public EmptyLeadChainRule(Context context) {
        this.ruleId = 414;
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
        // The size check comes first, so this get(0) and the later get(1) and get(2) never run on
        // a list shorter than three.
        if (articles.size() < this.minimumCount || ((ArticleItem) articles.get(0)).article.catalogItem != null) {
            return false;
        }
        TextNode primaryBlock = ((ArticleItem) articles.get(0)).article.getPrimaryBlock(true);
        int textSize = 0;
        String title;
        // A missing primary block or text counts as length 0.
        if (primaryBlock != null && (title = primaryBlock.text) != null) {
            textSize = title.length();
        }
        if (textSize >= 60) {
            String summary = ((ArticleItem) articles.get(0)).article.getSummary();
            // Example: a 60-character text with a 349-character summary fails here, while 350
            // passes on to the checks on the second article.
            if ((summary != null ? summary.length() : 0) >= 350 && ((ArticleItem) articles.get(1)).article.catalogItem == null) {
                String summary2 = ((ArticleItem) articles.get(1)).article.getSummary();
                if ((summary2 != null ? summary2.length() : 0) >= 350 && ((ArticleItem) articles.get(2)).article.catalogItem != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
