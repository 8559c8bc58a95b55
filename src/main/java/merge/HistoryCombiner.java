/*
 * Combines two history lists into one list without duplicates, stores it in the holder it was
 * built with, and returns that same holder. Entries are compared by their text lower-cased in the
 * default locale, so the first spelling seen is kept, and entries with null text are dropped.
 * Example: local ["News", "news"] and server ["NEWS", "Sport"] give ["News", "Sport"].
 */
package merge;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.service2.SearchApi;
import io.reactivex.functions.BiFunction;
import search.HistoryItem;
import search.SearchAdapter;

/**
 * Merges the server-side search history with the locally stored one into the History section of
 * the given results: local entries first, then server entries not already listed.
 */
public final class HistoryCombiner implements BiFunction<List<SearchApi.SearchTerm>, List<HistoryItem>, SearchAdapter.SearchResultHolder> {
    public final SearchAdapter.SearchResultHolder results;
    public final int kind;

    public HistoryCombiner(SearchAdapter.SearchResultHolder results, int kind) {
        this.results = results;
        this.kind = kind;
    }

    @Override
    public SearchAdapter.SearchResultHolder apply(List<SearchApi.SearchTerm> serverHistory, List<HistoryItem> localHistory) {
        List<HistoryItem> merged = new ArrayList<>();
        // Set.add returns false for a key already present. That skips duplicates, including
        // repeats within a single list.
        Set<String> seen = new HashSet<>();
        for (HistoryItem item : localHistory) {
            if (item.text != null && seen.add(item.text.toLowerCase(Locale.getDefault()))) {
                merged.add(item);
            }
        }
        for (SearchApi.SearchTerm term : serverHistory) {
            if (term.text != null && seen.add(term.text.toLowerCase(Locale.getDefault()))) {
                merged.add(new HistoryItem(term.text));
            }
        }
        // Replaces the History section of the shared holder in place.
        results.value.history = merged;
        return results;
    }
}
