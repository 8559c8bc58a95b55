/*
 * Converts suggestion terms into SearchApi terms and writes them into the adapter's last results
 * holder. It returns that same holder object, changed in place.
 */
package api;

import java.util.ArrayList;
import java.util.List;

import app.service2.SearchApi;
import app.service2.SearchSuggestions;
import io.reactivex.functions.Function;
import search.SearchAdapter;

/**
 * Puts the locally indexed suggestions into the adapter's current results (the Recommendations
 * section); used when content is unavailable and no remote recommendations are asked for.
 */
public final class SuggestionResultMapper implements Function<List<? extends SearchSuggestions.SearchTerm>, SearchAdapter.SearchResultHolder> {
    public final SearchAdapter adapter;
    public final int kind;

    public SuggestionResultMapper(SearchAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public SearchAdapter.SearchResultHolder apply(List<? extends SearchSuggestions.SearchTerm> suggestions) {
        List<SearchApi.SearchTerm> terms = new ArrayList<>();
        for (SearchSuggestions.SearchTerm term : suggestions) {
            // Terms that are already SearchApi terms are reused as they are. Any other term is
            // rebuilt from its text alone.
            terms.add(term instanceof SearchApi.SearchTerm ? (SearchApi.SearchTerm) term : new SearchApi.SearchTerm(term.text));
        }
        // Anyone else holding adapter.lastResults sees the new recommendations. An empty input
        // list sets them to an empty list.
        SearchAdapter.SearchResultHolder holder = adapter.lastResults;
        holder.value.recommendations = terms;
        return holder;
    }
}
