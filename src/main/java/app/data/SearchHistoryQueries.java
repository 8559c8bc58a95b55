/*
 * Builds a Completable that deletes the rows only when it is subscribed. The lazy index is first
 * resolved inside the action, so nothing is opened before then.
 */
package app.data;

import dagger.Lazy;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import search.SearchIndex;

/**
 * Writes to the search history table of the local search index.
 */
public final class SearchHistoryQueries {
    private SearchHistoryQueries() {
    }

    /** Deletes every past search; the index is opened and written on the io scheduler. */
    public static Completable deleteAll(Lazy<SearchIndex> source) {
        // A null where clause makes delete remove every row of the table.
        return Completable.fromAction(() -> source.get().database.delete("full_text_search_history", null, null))
                .subscribeOn(Schedulers.io());
    }
}
