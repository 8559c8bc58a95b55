/*
 * A static helper with no instances that builds the search history query as an RxJava Single.
 */
package app.publications.hub;

import java.util.ArrayList;
import java.util.List;

import dagger.Lazy;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import search.HistoryItem;
import search.SearchHistoryLoader;
import search.SearchIndex;

/**
 * Past searches from the local search index.
 */
public final class SearchService {
    private SearchService() {
    }

    /**
     * Up to limit past searches that start with query (all of them for an empty query), newest
     * first. The index is read on the io scheduler.
     */
    public static Single<List<HistoryItem>> loadHistory(String query, Lazy<SearchIndex> source, int limit) {
        // Nothing runs until subscription. The loader then calls source.get() on an io thread, so
        // a lazy index is first built off the main thread.
        return new SingleFromCallable<>(() -> new SearchHistoryLoader(source.get(), query).call())
                .map(items -> items.size() > limit ? (List<HistoryItem>) new ArrayList<>(items.subList(0, limit)) : (List<HistoryItem>) items)
                .subscribeOn(Schedulers.io());
    }
}
