/*
 * Callable that Rx defers to produce a one-shot feed page from the captured SearchFeedProvider.
 * Each call marks the provider exhausted as a side effect, then emits a single list with one item.
 */
package callables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.feed2.SearchFeedProvider;
import homefeed.Item;
import homefeed.LoadingItem;
import homefeed.PlaceholderItem;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Deferred feed source used when the live request cannot run; kind 1 (the only one) serves the
 * search feed.
 */
public final class FeedSourceCallable implements Callable<ObservableSource<List<Item>>> {
    public final Object owner;
    public final int kind;

    public FeedSourceCallable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public ObservableSource<List<Item>> call() {
        // owner must be a SearchFeedProvider, or this cast throws ClassCastException.
        SearchFeedProvider provider = (SearchFeedProvider) owner;
        // No live search: the feed ends here, like an empty result page. Page 0 shows the
        // placeholder, later pages get a trailing LoadingItem.
        provider.exhausted = true;
        List<Item> items = new ArrayList<>();
        // Example: page 0 yields [PlaceholderItem], while page 3 yields [LoadingItem].
        if (provider.page == 0) {
            items.add(new PlaceholderItem());
        } else {
            items.add(new LoadingItem());
        }
        // Observable.just emits the list once and then completes, so each subscriber sees exactly
        // one page.
        return Observable.just(items);
    }
}
