/*
 * Passes when the list holds at least two ArticleItems, without any subtitle or weight check;
 * other items do not count toward the two. It reports count 2 and cursor 203.
 */
package app.rules2;

import app.feed.list.FeedItemList;
import homefeed.ArticleItem;
import homefeed.Item;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class TwoPartsPresent implements FeedItemList {

    @Override
    public final boolean addItems(List<? extends Item> list) {
        if (((ArrayList) CollectionsKt.filterIsInstance(list, ArticleItem.class)).size() >= 2) {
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
        return 203;
    }
}
