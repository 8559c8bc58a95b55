package app.publications.hub;

import app.core.Result;
import kotlin.jvm.internal.Intrinsics;

/**
 * Same mapping as InterestMapper: each Result becomes the view model's search state.
 */
public final class InterestMapperAlt implements o.a_2 {
    public final SearchViewModel searchViewModel;

    @Override
    public final Object apply(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        Result result = (Result) value;
        Intrinsics.f(searchViewModel, "this$0");
        Intrinsics.e(result, "it");
        return searchViewModel.mapToSearchState(result);
    }

    public InterestMapperAlt(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }
}
