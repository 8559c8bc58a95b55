/*
 * Function-object callback that casts each received value to Result and passes it to
 * SearchViewModel.updateSuggestions, which writes it into categoriesResult; it returns Unit.
 */
package app.publications.hub;

import app.core.Result;

public final class ListResultCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SearchViewModel viewModel;

    @Override
    public final Object invoke(Object value) {
        Result searchResult = (Result) value;
        viewModel.updateSuggestions(searchResult);
        return kotlin.Unit.INSTANCE;
    }

    public ListResultCallback(SearchViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
