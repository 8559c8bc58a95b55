/*
 * Feed rule: addItems requires at least getCount(), four, article items and non-null thumbnails on
 * the first two of them; items three and four only count toward the size.
 */
package rules;

import app.feed.list.FeedItemList;
import util.ListUtils;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.List;

/*
When "both first and second article have thumbnails"
 */
public final class FourItemsTwoSetRule implements FeedItemList {

    @Override
    public int getCursor() {
        return 311;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        // The size check runs first, so the get(1) call cannot go out of range.
        return articleItems.size() >= getCount()
                && (articleItems.get(0).article.thumbnail != null)
                && (articleItems.get(1).article.thumbnail != null);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
