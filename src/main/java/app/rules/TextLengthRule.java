/*
 * A feed rule that accepts a list of at least three ArticleItems when the first article meets
 * either of two length pairs. One pair is a primary-block text of 30 or more with a summary of 350
 * or more; the other is a text of 60 or more with a summary of 150 or more. Unlike most rules
 * here, it checks no catalogItem.
 */
package app.rules;

import app.catalog.TextNode;

import java.util.ArrayList;
import java.util.List;

import homefeed.ArticleItem;
import homefeed.Item;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class TextLengthRule implements FeedItemList {
    @Override // app.feed.list.FeedItemList
    public final int getCursor() {
        return 415;
    }

    @Override // app.feed.list.FeedItemList
    public final int getCount() {
        return 3;
    }

    @Override // app.feed.list.FeedItemList
    public final boolean addItems(List<? extends Item> items) {
        List articles = (ArrayList) CollectionsKt.filterIsInstance(items, ArticleItem.class);
        if (articles.size() < 3) {
            return false;
        }
        TextNode primaryBlock = ((ArticleItem) articles.get(0)).article.getPrimaryBlock(true);
        int textSize = 0;
        String title;
        if (primaryBlock != null && (title = primaryBlock.text) != null) {
            textSize = title.length();
        }
        if (textSize >= 30) {
            String summary = ((ArticleItem) articles.get(0)).article.getSummary();
            if ((summary != null ? summary.length() : 0) >= 350) {
                return true;
            }
        }
        // The second pair is tested only when the first fails, and it re-reads the same article's
        // block and summary.
        TextNode primaryBlock2 = ((ArticleItem) articles.get(0)).article.getPrimaryBlock(true);
        int textSize2 = 0;
        String title2;
        if (primaryBlock2 != null && (title2 = primaryBlock2.text) != null) {
            textSize2 = title2.length();
        }
        // Example: text 60 with summary 200 fails the first pair, since 200 is below 350, but
        // passes here; text 40 with summary 200 fails both.
        if (textSize2 >= 60) {
            String summary2 = ((ArticleItem) articles.get(0)).article.getSummary();
            if ((summary2 != null ? summary2.length() : 0) >= 150) {
                return true;
            }
        }
        return false;
    }
}
