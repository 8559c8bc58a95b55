/*
 * Combines remote recommendations and local suggestions into one list without duplicates. The list
 * is written into the recommendations of the holder given at construction, and that same holder is
 * returned.
 */
package results;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.service2.SearchApi;
import app.service2.SearchSuggestions;
import io.reactivex.functions.BiFunction;
import search.SearchAdapter;

/**
 * Merges the remote recommendations with the locally indexed suggestions into the Recommendations
 * section of the given results: remote terms first, then local ones not already listed.
 */
public final class ResultsCombiner implements BiFunction<List<SearchApi.SearchTerm>, List<? extends SearchSuggestions.SearchTerm>, SearchAdapter.SearchResultHolder> {
    public final SearchAdapter.SearchResultHolder results;

    public ResultsCombiner(SearchAdapter.SearchResultHolder results) {
        this.results = results;
    }

    @Override
    public SearchAdapter.SearchResultHolder apply(List<SearchApi.SearchTerm> recommendations, List<? extends SearchSuggestions.SearchTerm> suggestions) {
        List<SearchApi.SearchTerm> merged = new ArrayList<>();
        // Keys are lower-cased in the default locale, so "News" and "news" count once, and the
        // first spelling met is the one kept.
        Set<String> seen = new HashSet<>();
        for (SearchApi.SearchTerm term : recommendations) {
            // Terms with null text are dropped, and a repeated remote term keeps only its first
            // occurrence.
            if (term.text != null && seen.add(term.text.toLowerCase(Locale.getDefault()))) {
                merged.add(term);
            }
        }
        for (SearchSuggestions.SearchTerm term : suggestions) {
            if (term.text != null && seen.add(term.text.toLowerCase(Locale.getDefault()))) {
                // Local terms of another type are rebuilt from their text alone.
                merged.add(term instanceof SearchApi.SearchTerm ? (SearchApi.SearchTerm) term : new SearchApi.SearchTerm(term.text));
            }
        }
        // The holder is changed in place, so any earlier recommendations in it are replaced.
        results.value.recommendations = merged;
        return results;
    }
}
