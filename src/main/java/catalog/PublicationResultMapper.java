/*
 * Rx Function that stores a list of publications as the sources of the adapter's lastResults
 * holder and returns that same holder.
 */
package catalog;

import java.util.List;

import app.catalog3.Publication;
import io.reactivex.functions.Function;
import search.SearchAdapter;

/**
 * Puts the publications the catalog found into the adapter's current results (the Sources section).
 */
public final class PublicationResultMapper implements Function<List<Publication>, SearchAdapter.SearchResultHolder> {
    public final SearchAdapter adapter;
    public final int kind;

    public PublicationResultMapper(SearchAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public SearchAdapter.SearchResultHolder apply(List<Publication> publications) {
        // The holder is changed in place rather than copied, so the adapter's current results
        // already carry the new sources when the holder is returned. lastResults must not be null
        // here.
        SearchAdapter.SearchResultHolder holder = adapter.lastResults;
        holder.value.sources = publications;
        return holder;
    }
}
