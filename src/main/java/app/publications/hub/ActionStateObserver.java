/*
 * Observer that recomputes articlesLoaded on the search view model whenever a watched value
 * changes. It ignores the value it is passed and reads the view model's live data directly,
 * setting true when bookDetails or searchSuggestions holds Result.Data.
 */
package app.publications.hub;

import app.core.Result;

public final class ActionStateObserver<T> implements androidx.lifecycle.Observer {
    public final SearchViewModel searchViewModel;

    @Override
    public final void onChanged(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        androidx.lifecycle.MutableLiveData liveData = searchViewModel.articlesLoaded;
        boolean active;
        if (!(searchViewModel.bookDetails.getValue() instanceof Result.Data) && !(this.searchViewModel.searchSuggestions.getValue() instanceof Result.Data)) {
            SearchViewModel current = this.searchViewModel;
            // sectionResults counts only while isCountriesEnabled is true, so Data there with the
            // flag off still gives false.
            if (!current.isCountriesEnabled || !(current.sectionResults.getValue() instanceof Result.Data)) {
                active = false;
            } else {
                active = true;
            }
        } else {
            active = true;
        }
        liveData.setValue(active);
    }

    public ActionStateObserver(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }
}
