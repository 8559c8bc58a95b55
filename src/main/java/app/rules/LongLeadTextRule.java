/*
 * A feed rule that accepts a list of at least four ArticleItems whose first two have a catalogItem
 * and whose third and fourth each reach a weighted text score of 250. The score is one and a half
 * times the primary-block text length plus the summary length, truncated to int.
 */
package app.rules;

import app.catalog.TextNode;

import java.util.ArrayList;
import java.util.List;

import homefeed.ArticleItem;
import homefeed.Item;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class LongLeadTextRule implements FeedItemList {
    @Override // app.feed.list.FeedItemList
    public final int getCursor() {
        return 406;
    }

    @Override // app.feed.list.FeedItemList
    public final int getCount() {
        return 4;
    }

    @Override // app.feed.list.FeedItemList
    public final boolean addItems(List<? extends Item> items) {
        List articles = (ArrayList) CollectionsKt.filterIsInstance(items, ArticleItem.class);
        if (articles.size() < 4) {
            return false;
        }
        int photoCount = 0;
        if (((ArticleItem) articles.get(0)).article.catalogItem != null) {
            photoCount = 1;
        }
        // photoCount only flags whether the first article has a catalogItem; if it is 0 or the
        // second article lacks one, no text score is computed.
        if (photoCount == 0 || ((ArticleItem) articles.get(1)).article.catalogItem == null) {
            return false;
        }
        TextNode primaryBlock = ((ArticleItem) articles.get(2)).article.getPrimaryBlock(true);
        int length = 0;
        String title;
        int textSize = primaryBlock != null && (title = primaryBlock.text) != null ? title.length() : 0;
        String summary = ((ArticleItem) articles.get(2)).article.getSummary();
        // Example: text 80 with summary 130 gives 120 + 130 = 250, which passes; the fourth
        // article is then held to the same bar.
        if ((((int) ((((double) textSize) * 1.5d) + ((double) (summary == null ? 0 : summary.length()))))) >= 250) {
            TextNode nextBlock = ((ArticleItem) articles.get(3)).article.getPrimaryBlock(true);
            String nextTitle;
            int textSize2 = nextBlock != null && (nextTitle = nextBlock.text) != null ? nextTitle.length() : 0;
            String summary2 = ((ArticleItem) articles.get(3)).article.getSummary();
            if (summary2 != null) {
                length = summary2.length();
            }
            if ((((int) ((((double) textSize2) * 1.5d) + ((double) length)))) >= 250) {
                return true;
            }
        }
        return false;
    }
}
