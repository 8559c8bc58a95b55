/*
 * Needs at least three ArticleItems but inspects only the first. It passes when the text length of
 * its primary block times 1.5, plus its summary length, reaches 350. It reports count 3 and cursor
 * 210.
 */
package app.rules2;

import app.catalog.TextNode;
import app.feed.list.FeedItemList;
import homefeed.ArticleItem;
import homefeed.Item;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class TextLengthRule implements FeedItemList {

    @Override
    public final boolean addItems(List<? extends Item> list) {
        ArrayList filterIsInstance = (ArrayList) CollectionsKt.filterIsInstance(list, ArticleItem.class);
        if (filterIsInstance.size() < 3) {
            return false;
        }
        TextNode leadTextNode = ((ArticleItem) filterIsInstance.get(0)).article.getPrimaryBlock(true);
        String text;
        int textLength;
        // A missing block, or a block with null text, counts as length 0, so the summary alone
        // must then reach 350.
        if (leadTextNode != null && (text = leadTextNode.text) != null) {
            textLength = text.length();
        } else {
            textLength = 0;
        }
        double length = textLength * 1.5d;
        String summary = ((ArticleItem) filterIsInstance.get(0)).article.getSummary();
        // Example: 200 characters of block text give 300, and a 60-character summary brings the
        // total to 360, which passes. With a 40-character summary the total is 340 and the rule
        // fails.
        if (((double) (summary == null ? 0 : summary.length())) + length < ((double) 350)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final int getCursor() {
        return 210;
    }
}
