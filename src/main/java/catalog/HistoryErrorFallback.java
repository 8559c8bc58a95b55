/*
 * Singleton Rx Function, used as an error fallback, that maps any error to a new empty search-term
 * list.
 */
package catalog;

import java.util.ArrayList;
import java.util.List;

import app.service2.SearchApi;
import io.reactivex.functions.Function;

/** A failed server history request gives an empty list, so the local history still shows. */
public final class HistoryErrorFallback implements Function<Throwable, List<SearchApi.SearchTerm>> {
    public static final HistoryErrorFallback INSTANCE = new HistoryErrorFallback();

    private HistoryErrorFallback() {
    }

    @Override
    public List<SearchApi.SearchTerm> apply(Throwable error) {
        // Each call returns a fresh list, so a caller that adds to it touches no other result.
        return new ArrayList<>();
    }
}
