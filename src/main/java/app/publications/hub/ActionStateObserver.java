package app.publications.hub;

import app.core.Result;

/**
 * Whenever an observed value changes, works out again whether any result source has data.
 */
public final class ActionStateObserver<T> implements androidx.lifecycle.h0 {
    public final SearchViewModel searchViewModel;

    @Override
    public final void a(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        androidx.lifecycle.g0_2 liveData = searchViewModel.articlesLoaded;
        boolean active;
        // Active when book details or suggestions hold data, or when countries are enabled and
        // section results hold data.
        if (!(searchViewModel.bookDetails.d() instanceof Result.Data) && !(this.searchViewModel.searchSuggestions.d() instanceof Result.Data)) {
            SearchViewModel current = this.searchViewModel;
            if (!current.isCountriesEnabled || !(current.sectionResults.d() instanceof Result.Data)) {
                active = false;
            } else {
                active = true;
            }
        } else {
            active = true;
        }
        liveData.l(active);
    }

    public ActionStateObserver(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }
}
