/*
 * A feed rule that accepts a list of at least three ArticleItems whose first has a catalogItem and
 * a weighted text score of 350 or more. The score is one and a half times the primary-block text
 * length plus the summary length.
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

public final class LeadTextLengthRule implements FeedItemList {
    public final int minimumCount = 3;
    public final int ruleId;

    public LeadTextLengthRule(Context context) {
        this.ruleId = 410;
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
        int summaryLength = 0;
        String title;
        int textSize = primaryBlock != null && (title = primaryBlock.text) != null ? title.length() : 0;
        String summary = ((ArticleItem) articles.get(0)).article.getSummary();
        if (summary != null) {
            summaryLength = summary.length();
        }
        // The int cast truncates the sum. Text 67 with summary 249 gives 100.5 + 249 = 349.5, cut
        // to 349, which fails; text 100 with summary 200 gives exactly 350 and passes.
        if ((((int) ((((double) textSize) * 1.5d) + ((double) summaryLength)))) >= 350) {
            return true;
        }
        return false;
    }
}
