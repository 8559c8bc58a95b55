/*
 * Feed rule that requires three article items and a thumbnail on the first, then scores only the
 * first article: its text length times WEIGHT, truncated, plus its own summary length.
 */
package rules;

import app.catalog.TextNode;
import app.feed.list.FeedItemList;
import util.ListUtils;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.List;

/*
"1.5X first item excerpt + the length of first summary >= 300" and first article has thumbnail
 */
public final class ThreeItemsWeightedTextRule implements FeedItemList {
    private static final double WEIGHT = 1.5;

    @Override
    public int getCursor() {
        return 304;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        if (articleItems.size() >= getCount()
                && (articleItems.get(0).article.thumbnail != null)) {
            TextNode node = articleItems.get(0).article.getTextNode(true);
            int size = node != null && node.text != null ? node.text.length() : 0;
            // Example: 150 characters of text become 225, so a 75-character summary reaches
            // exactly 300 and passes; a null node or summary contributes 0.
            size = (int) ((double) size * WEIGHT);
            String subtitle = articleItems.get(0).article.getSummary();
            size += subtitle != null ? subtitle.length() : 0;
            return size >= 300;
        }
        return false;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
