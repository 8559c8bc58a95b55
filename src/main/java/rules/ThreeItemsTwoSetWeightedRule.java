/*
 * Feed rule that requires three article items with thumbnails on the first two, then scores text:
 * the first article's text length times WEIGHT, truncated to int, plus the third article's summary
 * length.
 */
package rules;

import app.catalog.TextNode;
import app.feed.list.FeedItemList;
import util.ListUtils;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.List;

/*
When "1.5X first item excerpt + the length of third summary >= 350" AND first and second article have thumbnails
 */
public final class ThreeItemsTwoSetWeightedRule implements FeedItemList {
    private static final double WEIGHT = 1.5;

    @Override
    public int getCursor() {
        return 305;
    }

    @Override
    public boolean addItems(List<? extends Item> items) {
        List<ArticleItem> articleItems = ListUtils.filterByType(items, ArticleItem.class);
        if (articleItems.size() >= getCount()
                && (articleItems.get(0).article.thumbnail != null)
                && (articleItems.get(1).article.thumbnail != null)) {
            TextNode node = articleItems.get(0).article.getTextNode(true);
            int size = node != null && node.text != null ? node.text.length() : 0;
            // The cast truncates: 201 characters give 301, and a 49-character third summary brings
            // the total to 350, which passes; a null summary adds 0.
            size = (int) ((double) size * WEIGHT);
            String subtitle = articleItems.get(2).article.getSummary();
            size += subtitle != null ? subtitle.length() : 0;
            return size >= 350;
        }
        return false;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
