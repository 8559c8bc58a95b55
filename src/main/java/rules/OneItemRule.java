/*
 * Feed rule whose addItems accepts any list containing at least one article item and checks no
 * thumbnails or text; the comparison uses the literal 1 rather than getCount, which returns 3.
 */
package rules;

import app.feed.list.FeedItemList;
import util.ListUtils;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.List;

/*
At least 1 item
*/

public final class OneItemRule implements FeedItemList {
    @Override
    public int getCursor() {
        return 314;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        return articleItems.size() >= 1;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
