/*
 * Feed rule that needs at least three article items, with non-null thumbnails on each of the first
 * three.
 */
package rules;

import app.feed.list.FeedItemList;
import util.ListUtils;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.List;

/*
When "all first 3 articles have thumbnails"
 */
public final class ThreeItemsThreeSetRule implements FeedItemList {

    @Override
    public int getCursor() {
        return 303;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        // Checking the size first keeps the three get calls in range; the thumbnail of a fourth or
        // later item is never examined.
        return articleItems.size() >= getCount()
                && (articleItems.get(0).article.thumbnail != null)
                && (articleItems.get(1).article.thumbnail != null)
                && (articleItems.get(2).article.thumbnail != null);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
