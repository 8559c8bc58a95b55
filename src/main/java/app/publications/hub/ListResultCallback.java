package app.publications.hub;

import app.core.Result;

/**
 * Forwards each emitted search result to updateSuggestions on the view model.
 */
public final class ListResultCallback extends lq.k_2 implements kq.l_2 {
    public final SearchViewModel viewModel;

    @Override
    public final Object invoke(Object value) {
        Result searchResult = (Result) value;
        viewModel.updateSuggestions(searchResult);
        return yp.m_2.a;
    }

    public ListResultCallback(SearchViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
