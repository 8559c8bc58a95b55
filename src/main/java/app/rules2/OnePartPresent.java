/*
 * Passes when the list contains at least one ArticleItem, without checking its subtitle or weight;
 * an empty list or one without articles fails. It reports count 2 and cursor 211.
 */
package app.rules2;

import app.feed.list.FeedItemList;
import homefeed.ArticleItem;
import homefeed.Item;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class OnePartPresent implements FeedItemList {

    @Override
    public final boolean addItems(List<? extends Item> list) {
        if (((ArrayList) CollectionsKt.filterIsInstance(list, ArticleItem.class)).size() >= 1) {
            return true;
        }
        return false;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final int getCursor() {
        return 211;
    }
}
