/*
 * Tests a list of feed items and leaves it unchanged, because filterIsInstance builds a new list.
 * addItems is true only when the first ArticleItem, counting articles in list order and skipping
 * other items, has a subtitle and a weight of at least 3.0. It reports count 1 and a fixed cursor
 * of 202.
 */
package app.rules2;

import app.feed.list.FeedItemList;
import homefeed.ArticleItem;
import homefeed.Item;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class FirstPartThick implements FeedItemList {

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
        return 202;
    }
}
