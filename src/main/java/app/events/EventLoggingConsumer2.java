/*
 * Starts a fresh first page of article search for each query the search view model emits, or
 * clears the result when the query is blank. The target is cast to SearchViewModel without a
 * check, so it must be one. A non-empty query resets offset, marks the current result as loading
 * and subscribes a single. On success ArticlesReplaceConsumer replaces the articles, and on
 * failure ErrorConsumer handles it. The observer is kept in the view model's disposables, so the
 * next query or a blank one can cancel it.
 */
package app.events;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import app.catalog5.ArticlesReplaceConsumer;
import app.catalog5.SearchViewModel;
import app.core.Result;
import app.dispatch2.ServiceAddedFilter;
import errors.ErrorConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import search.SearchArticleParams;

/**
 * Runs each article search request the search view model emits; kind 9 is the catalogue article
 * search, whose target is that view model.
 */
public final class EventLoggingConsumer2 implements Consumer<SearchArticleParams> {
    public final Object target;
    public final int kind;

    public EventLoggingConsumer2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(SearchArticleParams params) {
        SearchViewModel viewModel = (SearchViewModel) target;
        // A null params or null nested params gives null text, which takes the blank-query branch
        // and never reads params.
        String text = params != null && params.params != null ? params.params.getText() : null;
        if (text != null && text.length() != 0) {
            // Pending searches are disposed first so an older response cannot overwrite this one.
            viewModel.disposables.clear();
            // A new query restarts paging at 0, matching the offset 0 passed to searchArticles
            // below.
            viewModel.offset = 0;
            Result<ArticlesSearchResult> current = viewModel.publicationsLiveData.getValue();
            // A loading state is built only when a result already exists. With no current value
            // nothing is posted, and both consumers receive null as their loading marker.
            Result.InProgress loading = current != null ? Result.toLoading(current, null, true, 1, null) : null;
            if (loading != null) {
                viewModel.publicationsLiveData.setValue(loading);
            }
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                    new ArticlesReplaceConsumer(viewModel, loading, params),
                    new ErrorConsumer(viewModel, loading, 4));
            viewModel.searchArticles(params.params, params.pageSize, 0, viewModel.sorting).subscribe(observer);
            // Added after subscribe, so clear() on the next emission disposes this request.
            viewModel.disposables.add(observer);
            return;
        }
        // Empty query: drop pending searches and reset the result
        viewModel.disposables.clear();
        ServiceAddedFilter.clearResult(viewModel.publicationsLiveData);
    }
}
