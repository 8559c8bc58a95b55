/*
 * Needs at least three ArticleItems and a subtitle on the first; the second and third must exist,
 * but their subtitles are not checked. It reports count 3 and cursor 204.
 */
package app.rules2;

import app.feed.list.FeedItemList;
import homefeed.ArticleItem;
import homefeed.Item;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ThreePartsFirstReady implements FeedItemList {

    @Override
    public final boolean addItems(List<? extends Item> list) {
        ArrayList filterIsInstance = (ArrayList) CollectionsKt.filterIsInstance(list, ArticleItem.class);
        if (filterIsInstance.size() < 3 || ((ArticleItem) filterIsInstance.get(0)).article.subtitle == null) {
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
        return 204;
    }
}
