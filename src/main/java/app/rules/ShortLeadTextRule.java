/*
 * A feed rule that accepts a list of at least three ArticleItems whose first has a catalogItem, a
 * primary-block text of at least 45 characters and a summary of at least 300; getCursor reports
 * 401.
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

public final class ShortLeadTextRule implements FeedItemList {
    public final int minimumCount = 3;
    public final int ruleId;

    public ShortLeadTextRule(Context context) {
        this.ruleId = 401;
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
        // Short-circuit || keeps get(0) from running on fewer than three articles.
        if (articles.size() < this.minimumCount || ((ArticleItem) articles.get(0)).article.catalogItem == null) {
            return false;
        }
        TextNode primaryBlock = ((ArticleItem) articles.get(0)).article.getPrimaryBlock(true);
        int textSize = 0;
        String title;
        if (primaryBlock != null && (title = primaryBlock.text) != null) {
            textSize = title.length();
        }
        // The two bounds are checked separately, not summed: a 44-character text fails even with a
        // very long summary, and 45 with a 299-character summary fails too.
        if (textSize >= 45) {
            String summary = ((ArticleItem) articles.get(0)).article.getSummary();
            if ((summary != null ? summary.length() : 0) >= 300) {
                return true;
            }
        }
        return false;
    }
}
