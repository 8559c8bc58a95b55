/*
 * Feed rule that accepts a list once it has two or more article items and the first one's
 * thumbnail is non-null; the second article is counted but not inspected.
 */
package rules;

import app.feed.list.FeedItemList;
import util.ListUtils;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.List;

/*
When "first article has thumbnail"
 */
public final class TwoItemsFirstSetRule implements FeedItemList {

    @Override
    public int getCursor() {
        return 310;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        return articleItems.size() >= getCount()
                && (articleItems.get(0).article.thumbnail != null);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
