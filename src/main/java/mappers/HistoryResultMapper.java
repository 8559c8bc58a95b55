/*
 * Writes the history list into the adapter's lastResults and returns that same holder, so the
 * section changes in place and anyone holding the holder sees the change.
 */
package mappers;

import java.util.List;

import io.reactivex.functions.Function;
import search.HistoryItem;
import search.SearchAdapter;

/**
 * Puts the locally stored search history into the adapter's current results (the History section).
 */
public final class HistoryResultMapper implements Function<List<HistoryItem>, SearchAdapter.SearchResultHolder> {
    public final SearchAdapter adapter;
    public final int kind;

    public HistoryResultMapper(SearchAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public SearchAdapter.SearchResultHolder apply(List<HistoryItem> history) {
        // No copy is made. lastResults must already be set when apply runs, or reading its value
        // fails.
        SearchAdapter.SearchResultHolder holder = adapter.lastResults;
        holder.value.history = history;
        return holder;
    }
}
