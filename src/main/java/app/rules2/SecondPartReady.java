/*
 * Needs at least two ArticleItems and a subtitle on the second one only; the first article's
 * subtitle is not checked. Other items are skipped. It reports count 2 and cursor 209.
 */
package app.rules2;

import app.feed.list.FeedItemList;
import homefeed.ArticleItem;
import homefeed.Item;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SecondPartReady implements FeedItemList {

    @Override
    public final boolean addItems(List<? extends Item> list) {
        ArrayList filterIsInstance = (ArrayList) CollectionsKt.filterIsInstance(list, ArticleItem.class);
        if (filterIsInstance.size() < 2 || ((ArticleItem) filterIsInstance.get(1)).article.subtitle == null) {
            return false;
        }
        return true;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final int getCursor() {
        return 209;
    }
}
