/*
 * Needs at least four ArticleItems and checks subtitles only at positions 0, 1 and 2; the fourth
 * must exist, but its subtitle is never checked. Other items are skipped. It reports count 4 and
 * cursor 207.
 */
package app.rules2;

import app.feed.list.FeedItemList;
import homefeed.ArticleItem;
import homefeed.Item;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class FourPartsFirstThirdReady implements FeedItemList {

    @Override
    public final boolean addItems(List<? extends Item> list) {
        ArrayList filterIsInstance = (ArrayList) CollectionsKt.filterIsInstance(list, ArticleItem.class);
        if (filterIsInstance.size() < 4 || ((ArticleItem) filterIsInstance.get(0)).article.subtitle == null || ((ArticleItem) filterIsInstance.get(1)).article.subtitle == null || ((ArticleItem) filterIsInstance.get(2)).article.subtitle == null) {
            return false;
        }
        return true;
    }

    @Override
    public final int getCount() {
        return 4;
    }

    @Override
    public final int getCursor() {
        return 207;
    }
}
