/*
 * Applies exactly the same test as FirstPartThick: the first article needs a subtitle and a weight
 * of at least 3.0, with count 1. The only difference is getCursor, which returns 208 here; each
 * rule class in this package returns its own distinct cursor.
 */
package app.rules2;

import app.feed.list.FeedItemList;
import homefeed.ArticleItem;
import homefeed.Item;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class FirstPartThickAlt implements FeedItemList {

    @Override
    public final boolean addItems(List<? extends Item> list) {
        ArrayList filterIsInstance = (ArrayList) CollectionsKt.filterIsInstance(list, ArticleItem.class);
        if (filterIsInstance.size() < 1 || ((ArticleItem) filterIsInstance.get(0)).article.subtitle == null || !(((ArticleItem) filterIsInstance.get(0)).article.weight >= 3.0d)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final int getCursor() {
        return 208;
    }
}
