/*
 * Converts each Result from a LiveData source into the search view model's state through
 * mapToSearchState, with the same body as InterestMapper.
 */
package app.publications.hub;

import app.core.Result;
import kotlin.jvm.internal.Intrinsics;

public final class InterestMapperAlt implements androidx.arch.core.util.Function {
    public final SearchViewModel searchViewModel;

    @Override
    public final Object apply(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        Result result = (Result) value;
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        // A null result stops here with an exception, so mapToSearchState never receives null.
        Intrinsics.checkNotNullExpressionValue(result, "it");
        return searchViewModel.mapToSearchState(result);
    }

    public InterestMapperAlt(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }
}
