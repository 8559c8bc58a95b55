package app.hub3;

import app.analytics.CompletionAction;
import app.callbacks.TaskRunnable;
import app.data.SearchHistoryQueries;
import app.di3.AppComponent;
import app.hub2.SearchPagerAdapter;
import app.publications.hub.RecentSearchesClearedCallback;
import app.publications.hub.SearchViewModel;
import app.service2.SearchApi;
import app.failures.FailureConsumer;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

/**
 * Handles taps in the suggestions list: picking a suggestion or clearing recent searches.
 */
public final class SearchSuggestionsListener implements SearchSuggestionsView.ClickedListener {

    final PublicationsHubFragment fragment;

    public SearchSuggestionsListener(PublicationsHubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuggestionSelected(String name, boolean trackSelection) {
        lq.i_2.f(name, "name");
        // Setting the text before clearing focus means the chosen term stays in the box while the
        // keyboard state resets.
        PublicationsHubFragment.access$getBinding(this.fragment).searchView.setText(name);
        PublicationsHubFragment.access$getBinding(this.fragment).searchView.clearSearchIfFocused();
        SearchViewModel searchViewModel = this.fragment.viewModel;
        if (searchViewModel != null) {
            // In the Articles section the follow-up work is posted to the search view, so it runs
            // after the text change is processed.
            if (searchViewModel.currentSection.d() == SearchPagerAdapter.SearchSection.Articles) {
                PublicationsHubFragment.access$getBinding(this.fragment).searchView.post(new TaskRunnable(this.fragment, 2));
            }
            if (trackSelection) {
                AppComponent.getInstance().analytics.trackSuggestionSelected();
            }
        } else {
            lq.i_2.n("viewModel");
            throw null;
        }
    }

    @Override
    public final void onClearClicked() {
        SearchViewModel searchViewModel = this.fragment.viewModel;
        if (searchViewModel != null) {
            SearchApi searchApi = searchViewModel.searchApi;
            RecentSearchesClearedCallback callback = new RecentSearchesClearedCallback(searchViewModel);
            ap.a_2 disposables = searchApi.disposables;
            // Deletes the whole search history off the caller's thread and delivers the result on
            // the main thread, where the callback runs.
            yo.b_2 completable = SearchHistoryQueries.deleteAll(searchApi.database).r().p(zo.a_2.a());
            CompletionAction onComplete = new CompletionAction(callback, 2);
            FailureConsumer onError = new FailureConsumer(callback, 2);
            fp.f_2 observer = new fp.f_2(onError, onComplete);
            completable.a(observer);
            // The observer joins the API's disposables so the deletion callback can be cancelled
            // with them.
            disposables.b(observer);
        } else {
            lq.i_2.n("viewModel");
            throw null;
        }
    }
}
