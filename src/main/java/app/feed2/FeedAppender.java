/*
 * RxJava function that copies the articles out of a page of feed items into the feed's article
 * list. They go at the end when append is true and at the front otherwise; publishArticles is then
 * called and the page is passed through unchanged.
 */
package app.feed2;

import java.util.ArrayList;
import java.util.List;

import app.catalog.Article;
import homefeed.ArticleItem;
import homefeed.Item;

public final class FeedAppender implements io.reactivex.functions.Function {

    public final FeedProvider feed;
    public final boolean append;

    public FeedAppender(FeedProvider feed, boolean append) {
        this.feed = feed;
        this.append = append;
    }

    @Override
    public final Object apply(Object o) {
        List result = (List) o;
        ArrayList<Article> loaded = new ArrayList<>();
        for (Item item : (List<Item>) result) {
            if (item instanceof ArticleItem) {
                loaded.add(((ArticleItem) item).article);
            }
        }
        if (this.append) {
            feed.articles.addAll(loaded);
        } else {
            // Inserting at index 0 puts the loaded articles, in page order, ahead of the existing
            // ones.
            feed.articles.addAll(0, loaded);
        }
        feed.publishArticles();
        return result;
    }
}
