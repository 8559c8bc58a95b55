/*
 * Feed rule that needs at least five article items and checks no thumbnails. It scores only the
 * first article: text length times WEIGHT, truncated to int, plus its summary length.
 */
package rules;

import app.catalog.TextNode;
import app.feed.list.FeedItemList;
import util.ListUtils;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.List;

/*
When "1.5X first item excerpt + the length of first summary >= 350"
 */
public final class WeightedTextFiveRule implements FeedItemList {
    private static final double WEIGHT = 1.5;

    @Override
    public int getCursor() {
        return 312;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        if (articleItems.size() >= getCount()) {
            TextNode node = articleItems.get(0).article.getTextNode(true);
            int size = node != null && node.text != null ? node.text.length() : 0;
            // Truncation matters at odd lengths: 233 characters give 349 (349.5 cut down), so a
            // summary of at least one character is needed to reach 350.
            size = (int) ((double) size * WEIGHT);
            String subtitle = articleItems.get(0).article.getSummary();
            size += subtitle != null ? subtitle.length() : 0;
            return size >= 350;
        }
        return false;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
