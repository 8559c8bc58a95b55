/*
 * Callable that hands a JSON article array to the feed's notifyCallback with 1 and 0, then returns
 * the same array without merging any data into it.
 */
package app.feed2;

import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

public final class ArticleMergeTask implements Callable<JsonArray> {

    public final FeedProvider feed;
    public final JsonArray articles;

    public ArticleMergeTask(FeedProvider feed, JsonArray articles) {
        this.feed = feed;
        this.articles = articles;
    }

    @Override
    public final JsonArray call() {
        feed.notifyCallback(articles, 1, 0);
        return articles;
    }
}
