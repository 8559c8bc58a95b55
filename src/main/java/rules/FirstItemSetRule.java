/*
 * Feed rule that accepts an item list when it holds at least one article item and the first of
 * them has a non-null thumbnail; getCursor and getCount return fixed constants.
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
public final class FirstItemSetRule implements FeedItemList {
    @Override
    public int getCursor() {
        return 306;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        return articleItems.size() >= getCount()
                && (articleItems.get(0).article.thumbnail != null);
    }

    @Override
    public int getCount() {
        return 1;
    }
}
