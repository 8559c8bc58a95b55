/*
 * Passes only when the list holds at least two ArticleItems and the first two both have subtitles;
 * other item types are skipped before indexing. It reports count 2 and cursor 201.
 */
package app.rules2;

import app.feed.list.FeedItemList;
import homefeed.ArticleItem;
import homefeed.Item;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class FirstTwoReady implements FeedItemList {

    @Override
    public final boolean addItems(List<? extends Item> list) {
        ArrayList filterIsInstance = (ArrayList) CollectionsKt.filterIsInstance(list, ArticleItem.class);
        // The size test comes first, and || stops at the first failing condition, so get(1) is
        // never reached on a shorter list.
        if (filterIsInstance.size() < 2 || ((ArticleItem) filterIsInstance.get(0)).article.subtitle == null || ((ArticleItem) filterIsInstance.get(1)).article.subtitle == null) {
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
        return 201;
    }
}
