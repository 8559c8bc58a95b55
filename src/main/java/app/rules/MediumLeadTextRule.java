/*
 * A feed rule that accepts a list of at least four ArticleItems whose first two have a catalogItem
 * and whose third and fourth have primary-block texts longer than 30 characters. Summaries play no
 * part.
 */
package app.rules;

import app.catalog.TextNode;

import java.util.ArrayList;
import java.util.List;

import homefeed.ArticleItem;
import homefeed.Item;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class MediumLeadTextRule implements FeedItemList {
    @Override // app.feed.list.FeedItemList
    public final int getCursor() {
        return 407;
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
        if (photoCount != 0 && ((ArticleItem) articles.get(1)).article.catalogItem != null) {
            TextNode primaryBlock = ((ArticleItem) articles.get(2)).article.getPrimaryBlock(true);
            String title;
            int textSize = primaryBlock != null && (title = primaryBlock.text) != null ? title.length() : 0;
            // The bound is strict: a text of exactly 30 characters fails, as does a missing block
            // or text, which counts as 0.
            if (textSize > 30) {
                TextNode nextBlock = ((ArticleItem) articles.get(3)).article.getPrimaryBlock(true);
                String nextTitle;
                // The fourth article is read only after the third passes, and it is held to the
                // same strict bound.
                if ((nextBlock != null && (nextTitle = nextBlock.text) != null ? nextTitle.length() : 0) <= 30) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }
}
