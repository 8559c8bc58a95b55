/*
 * LiveData mapping function that turns each Result from its source into a search state by
 * delegating to SearchViewModel.mapToSearchState.
 */
package app.publications.hub;

import app.core.Result;
import kotlin.jvm.internal.Intrinsics;

public final class InterestMapper implements androidx.arch.core.util.Function {
    public final SearchViewModel searchViewModel;

    @Override
    public final Object apply(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        Result result = (Result) value;
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        // Throws when the source holds a null result instead of passing null on to the mapper.
        Intrinsics.checkNotNullExpressionValue(result, "it");
        return searchViewModel.mapToSearchState(result);
    }

    public InterestMapper(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }
}
