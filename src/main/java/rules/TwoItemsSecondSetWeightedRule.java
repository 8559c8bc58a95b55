/*
 * Feed rule that needs two article items with a thumbnail on the second, then scores the first
 * article alone: its text length times WEIGHT, truncated, plus its summary length.
 */
package rules;

import app.catalog.TextNode;
import app.feed.list.FeedItemList;
import util.ListUtils;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.List;

/*
When "1.5X first excerpt + the length of first summary >= 450" AND 2nd article has thumbnail
 */
public final class TwoItemsSecondSetWeightedRule implements FeedItemList {
    private static final double WEIGHT = 1.5;

    @Override
    public int getCursor() {
        return 308;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        if (articleItems.size() >= getCount()
                && (articleItems.get(1).article.thumbnail != null)) {
            TextNode node = articleItems.get(0).article.getTextNode(true);
            int size = node != null && node.text != null ? node.text.length() : 0;
            // Example: 250 text characters become 375, so a 75-character summary reaches exactly
            // 450 and passes, while 74 would fail. The first article's thumbnail is never checked.
            size = (int) ((double) size * WEIGHT);
            String subtitle = articleItems.get(0).article.getSummary();
            size += subtitle != null ? subtitle.length() : 0;
            return size >= 450;
        }
        return false;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
