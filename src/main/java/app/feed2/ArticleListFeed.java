/*
 * Feed provider over an in-memory list of articles and the display items built from them, with no
 * service behind it. createSource emits the current items once. onArticleBound swaps an updated
 * article into both lists by matching articleId and builds new lists rather than editing the old
 * ones, so a later createSource emits the replacement.
 */
package app.feed2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.catalog.Article;
import homefeed.ArticleItem;
import homefeed.Item;

/**
 * A reading list built from a list of articles.
 */
public final class ArticleListFeed extends FeedProvider {

    public ArticleListFeed(List<? extends Article> items,
                           List<? extends Item> blocks) {
        super(null);
        // Unchecked casts: the lists passed in are held as given until onArticleBound replaces
        // them with new lists.
        this.articles = (List<Article>) items;
        this.items = (List<Item>) blocks;
    }

    @Override
    public final void onArticleBound(Article article) {
        Iterable<Article> articles = this.articles;
        ArrayList<Article> list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(articles, 10));
        for (Article item : articles) {
            list.add(Objects.equals(item.articleId, article.articleId) ? article : item);
        }

        this.articles = list;

        List<Item> items = this.items;
        // Every item is kept in order; only the article item of the same id is replaced.
        List articleItems = kotlin.collections.CollectionsKt.filterIsInstance(items, ArticleItem.class);

        ArrayList<Item> list2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Item item2 : items) {
            // A matching ArticleItem is rebuilt around the new article rather than mutated;
            // Objects.equals also treats two null ids as a match.
            list2.add(item2 instanceof ArticleItem && Objects.equals(((ArticleItem) item2).article.articleId, article.articleId) ? new ArticleItem(article) : item2);
        }

        this.items = list2;
    }

    @Override
    public final void reset() {

    }

    @Override
    public final boolean hasMore() {
        // Returns true unconditionally, and reset has nothing to clear because the lists only
        // change through onArticleBound.
        return true;
    }

    @Override
    public final io.reactivex.Observable<List<Item>> createSource() {
        return io.reactivex.Observable.just(items);
    }

    @Override
    public final String getSectionName() {
        return "";
    }
}
