/*
 * Needs at least four ArticleItems with subtitles on the first, second and fourth; the third may
 * lack one. Other items are skipped. It reports count 4 and cursor 205.
 */
package app.rules2;

import app.feed.list.FeedItemList;
import homefeed.ArticleItem;
import homefeed.Item;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class FourPartsFirstSecondFourthReady implements FeedItemList {

    @Override
    public final boolean addItems(List<? extends Item> list) {
        ArrayList filterIsInstance = (ArrayList) CollectionsKt.filterIsInstance(list, ArticleItem.class);
        // Example: four articles whose subtitles are present, present, null and present pass,
        // while a null in the fourth position fails.
        if (filterIsInstance.size() < 4 || ((ArticleItem) filterIsInstance.get(0)).article.subtitle == null || ((ArticleItem) filterIsInstance.get(1)).article.subtitle == null || ((ArticleItem) filterIsInstance.get(3)).article.subtitle == null) {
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
        return 205;
    }
}
