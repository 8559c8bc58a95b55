/*
 * Needs at least three ArticleItems with subtitles on the second and third; the first needs none.
 * It then passes when twice the combined getWeight of the second and third is at least the first
 * article's weight plus its summary length. It reports count 3 and cursor 206.
 */
package app.rules2;

import views.ViewExtensions;
import app.feed.list.FeedItemList;
import homefeed.ArticleItem;
import homefeed.Item;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SizeBalanceRule implements FeedItemList {

    @Override
    public final boolean addItems(List<? extends Item> list) {
        ArrayList filterIsInstance = (ArrayList) CollectionsKt.filterIsInstance(list, ArticleItem.class);
        if (filterIsInstance.size() >= 3 && ((ArticleItem) filterIsInstance.get(1)).article.subtitle != null && ((ArticleItem) filterIsInstance.get(2)).article.subtitle != null) {
            double weight = ((ViewExtensions.getWeight((ArticleItem) filterIsInstance.get(1)) + ViewExtensions.getWeight((ArticleItem) filterIsInstance.get(2))) * ((double) 2)) * 1;
            double weight2 = ViewExtensions.getWeight((ArticleItem) filterIsInstance.get(0));
            String summary = ((ArticleItem) filterIsInstance.get(0)).article.getSummary();
            // Example: if the second and third articles weigh 3 and 2, the left side is (3+2)*2 =
            // 10. If the first weighs 4 with a 5-character summary, the right side is 9, so the
            // rule passes. A null summary counts as 0.
            if (weight >= weight2 + ((double) (summary == null ? 0 : summary.length()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final int getCursor() {
        return 206;
    }
}
