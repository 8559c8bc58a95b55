/*
 * A feed rule that accepts a list only when its first six ArticleItems all lack a catalogItem;
 * getCursor reports 409 and getCount 6.
 */
package app.rules;

import java.util.ArrayList;
import java.util.List;

import homefeed.ArticleItem;
import homefeed.Item;

import app.feed.list.FeedItemList;

import kotlin.collections.CollectionsKt;

public final class SixEmptyItemsRule implements FeedItemList {
    @Override // app.feed.list.FeedItemList
    public final int getCursor() {
        return 409;
    }

    @Override // app.feed.list.FeedItemList
    public final int getCount() {
        return 6;
    }

    @Override // app.feed.list.FeedItemList
    public final boolean addItems(List<? extends Item> items) {
        List articles = CollectionsKt.filterIsInstance(items, ArticleItem.class);
        if (((ArrayList) articles).size() < 6) {
            return false;
        }
        Iterable firstArticles = CollectionsKt.take(articles, 6);
        ArrayList withoutPhoto = new ArrayList<>();
        for (Object element : firstArticles) {
            if (((ArticleItem) element).article.catalogItem == null) {
                withoutPhoto.add(element);
            }
        }
        // Example: if the fifth article has a catalogItem, withoutPhoto holds 5 and the list is
        // rejected; articles past the sixth are ignored.
        if (withoutPhoto.size() == 6) {
            return true;
        }
        return false;
    }
}
