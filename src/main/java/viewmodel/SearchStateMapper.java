package viewmodel;

import java.util.List;

import app.core.Result;
import app.publications.hub.SearchViewModel;
import kotlin.jvm.functions.Function1;

/**
 * Maps a list result of one search section (interests, books) to the section's search state.
 */
public final class SearchStateMapper<T> implements Function1<Result<List<T>>, Result<Boolean>> {
    public final SearchViewModel viewModel;

    public SearchStateMapper(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Result<Boolean> invoke(Result<List<T>> result) {
        return viewModel.mapToSearchState(result);
    }
}
