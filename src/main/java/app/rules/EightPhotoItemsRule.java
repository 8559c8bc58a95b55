/*
 * A feed rule that accepts a list only when its first eight ArticleItems all have a non-null
 * catalogItem; other item kinds are skipped before counting.
 */
package app.rules;

import java.util.ArrayList;
import java.util.List;

import homefeed.ArticleItem;
import homefeed.Item;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class EightPhotoItemsRule implements FeedItemList {
    @Override // app.feed.list.FeedItemList
    public final int getCursor() {
        return 408;
    }

    @Override // app.feed.list.FeedItemList
    public final int getCount() {
        return 8;
    }

    @Override // app.feed.list.FeedItemList
    public final boolean addItems(List<? extends Item> items) {
        List articles = CollectionsKt.filterIsInstance(items, ArticleItem.class);
        if (((ArrayList) articles).size() < 8) {
            return false;
        }
        Iterable firstArticles = CollectionsKt.take(articles, 8);
        ArrayList withPhoto = new ArrayList<>();
        for (Object element : firstArticles) {
            if (((ArticleItem) element).article.catalogItem != null) {
                withPhoto.add(element);
            }
        }
        // For example, if seven of the first eight articles have a catalogItem, withPhoto holds 7
        // and the list is rejected; articles after the eighth are never checked.
        if (withPhoto.size() == 8) {
            return true;
        }
        return false;
    }
}
