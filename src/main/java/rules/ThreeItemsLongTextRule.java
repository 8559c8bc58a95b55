/*
 * Feed rule that requires three article items and then judges only the first one, by the length of
 * the text node returned by getTextNode(true).
 */
package rules;

import app.catalog.TextNode;
import app.feed.list.FeedItemList;
import util.ListUtils;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.List;

/*
When  " the first article has text length >= 90”
*/
public final class ThreeItemsLongTextRule implements FeedItemList {

    @Override
    public int getCursor() {
        return 302;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        if (articleItems.size() >= getCount()) {
            TextNode node = articleItems.get(0).article.getTextNode(true);
            // A missing node or null text counts as length 0 and fails; 89 characters fails, and
            // 90 passes.
            int size = node != null && node.text != null ? node.text.length() : 0;
            return size >= 90;
        }
        return false;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
