/*
 * Latest-news feed provider paged by token. createSource requests 18 items with the current
 * lastToken and hands the response to FeedResponseMapper, which stores the next token and either
 * parses the items or falls back to placeholderResult. reset clears the token and the exhausted
 * flag, so the next request starts from the first page.
 */
package app.feed2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.ArrayList;
import java.util.List;

import homefeed.Item;
import homefeed.LoadingItem;
import search.Holder;

/**
 * Feed of the latest news, paged with the token returned by the previous page.
 */
public final class LatestNewsFeed extends FeedProvider {

    public final Holder helper = new Holder();

    /**
     * Empty until a response carries meta.lastToken; it is sent as the token parameter of the next
     * request.
     */
    public String lastToken = "";
    public boolean exhausted;

    public LatestNewsFeed(Service source) {
        super(source);
    }

    /**
     * Marks the feed as exhausted and returns a single loading item.
     */
    public final io.reactivex.Observable<List<Item>> placeholderResult() {
        // Set when a page is null or empty; hasMore returns this flag as is.
        exhausted = true;
        List<Item> items = new ArrayList<>();
        items.add(new LoadingItem());
        return io.reactivex.Observable.just(items);
    }

    @Override
    public final io.reactivex.Observable<List<Item>> createSource() {
        RestRequest request = new RestRequest(mService, "v1/publications/feed/latest-news");
        request.addParam("token", lastToken);
        request.addParam("limit", "18");
        request.addParam("articleFields", String.valueOf(3439));
        // Observing on the computation scheduler runs FeedResponseMapper's parsing off the
        // caller's thread.
        io.reactivex.Single source = request.execute().onTerminateDetach().observeOn(io.reactivex.schedulers.Schedulers.computation());
        return new io.reactivex.internal.operators.mixed.SingleFlatMapObservable<>(source, new FeedResponseMapper(this));
    }

    @Override
    public final String getSectionName() {
        return "bookmarks";
    }

    @Override
    public final void reset() {
        exhausted = false;
        lastToken = "";
    }

    @Override
    public final boolean hasMore() {
        return exhausted;
    }
}
