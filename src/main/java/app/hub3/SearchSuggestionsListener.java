/*
 * Reacts to the search suggestions panel in the publications hub. Choosing a suggestion fills and
 * unfocuses the search field, and clearing wipes the recent search history. Both paths need the
 * fragment's view model set, or they throw. The clear path deletes the history and delivers
 * completion or failure on the main thread to a callback bound to the view model. Its observer is
 * kept in the search repository's disposables.
 */
package app.hub3;

import app.handlers.CompletionAction;
import app.callbacks.TaskRunnable;
import app.data.SearchHistoryQueries;
import app.di3.AppComponent;
import app.hub2.SearchPagerAdapter;
import app.publications.hub.RecentSearchesClearedCallback;
import app.publications.hub.SearchViewModel;
import app.service2.SearchApi;
import app.failures.FailureConsumer;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

public final class SearchSuggestionsListener implements SearchSuggestionsView.ClickedListener {

    final PublicationsHubFragment fragment;

    public SearchSuggestionsListener(PublicationsHubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuggestionSelected(String name, boolean trackSelection) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.fragment.getBinding().searchView.setText(name);
        // The field is filled first and unfocused second.
        this.fragment.getBinding().searchView.clearSearchIfFocused();
        SearchViewModel searchViewModel = this.fragment.viewModel;
        if (searchViewModel != null) {
            // In the Articles section, an extra task is posted to the search view's message queue,
            // so it runs after the current text and focus changes have been handled.
            if (searchViewModel.filterEvents.getValue() == SearchPagerAdapter.SearchSection.Articles) {
                this.fragment.getBinding().searchView.post(new TaskRunnable(this.fragment, 2));
            }
            // A selection made with trackSelection false sends no analytics event.
            if (trackSelection) {
                AppComponent.getInstance().analytics.trackSuggestionSelected();
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public final void onClearClicked() {
        SearchViewModel searchViewModel = this.fragment.viewModel;
        if (searchViewModel != null) {
            app.catalog5.SearchViewModel searchApi = searchViewModel.searchRepository;
            RecentSearchesClearedCallback callback = new RecentSearchesClearedCallback(searchViewModel);
            io.reactivex.disposables.CompositeDisposable disposables = searchApi.disposables;
            // onTerminateDetach drops the links between upstream and observer once the delete ends
            // or is disposed; results are observed on the main thread.
            io.reactivex.Completable completable = SearchHistoryQueries.deleteAll(searchApi.historySource).onTerminateDetach().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            CompletionAction onComplete = new CompletionAction(callback, 2);
            FailureConsumer onError = new FailureConsumer(callback, 2);
            // The observer takes the failure consumer first and the completion action second.
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(onError, onComplete);
            completable.subscribe(observer);
            disposables.add(observer);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
