/*
 * Feed rule that accepts any list containing at least getCount(), two, article items, regardless
 * of thumbnails or text; an empty or single-article list returns false.
 */
package rules;

import app.feed.list.FeedItemList;
import util.ListUtils;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.List;

/*
When "2 or more articles"
*/
public final class TwoItemsRule implements FeedItemList {

    @Override
    public int getCursor() {
        return 307;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        return articleItems.size() >= getCount();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
