/*
 * Feed rule that accepts a list only when it has at least six article items and each of the first
 * six carries a non-null thumbnail.
 */
package rules;

import app.feed.list.FeedItemList;
import util.ListUtils;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.List;

/*
When "the first 6 articles all have thumbnails"
 */
public final class SixItemsSetRule implements FeedItemList {

    @Override
    public int getCursor() {
        return 313;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        // The && chain short-circuits: a list with fewer than six article items returns false
        // before any get call, and the first missing thumbnail stops the checks.
        return articleItems.size() >= getCount()
                && (articleItems.get(0).article.thumbnail != null)
                && (articleItems.get(1).article.thumbnail != null)
                && (articleItems.get(2).article.thumbnail != null)
                && (articleItems.get(3).article.thumbnail != null)
                && (articleItems.get(4).article.thumbnail != null)
                && (articleItems.get(5).article.thumbnail != null);
    }

    @Override
    public int getCount() {
        return 6;
    }
}
