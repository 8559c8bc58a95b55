/*
 * Recomputes a Boolean LiveData each time an observed source changes, ignoring the changed value
 * and reading the current state from SearchViewModel. When the Articles section is selected, the
 * output is whether the bookDetails result is non-empty. Otherwise it copies the publicationsEmpty
 * flag.
 */
package app.publications.hub;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.Closeables;

import app.core.Result;

import app.hub2.SearchPagerAdapter;

public final class FilterStateObserver<T> implements Observer {
    public final MediatorLiveData<Boolean> liveData;
    public final SearchViewModel model;

    public FilterStateObserver(MediatorLiveData<Boolean> liveData, SearchViewModel searchViewModel) {
        this.liveData = liveData;
        this.model = searchViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        boolean state;
        MutableLiveData target = this.liveData;
        SearchViewModel searchViewModel = this.model;
        Boolean publicationsEmpty = searchViewModel.publicationsEmpty.getValue();
        // A missing publicationsEmpty value counts as false, so the output starts false until the
        // flag is set.
        boolean fallback = publicationsEmpty == null ? Boolean.FALSE : publicationsEmpty;
        boolean articlesSelected = searchViewModel.filterEvents.getValue() == SearchPagerAdapter.SearchSection.Articles;
        // For the articles section the state follows the articles result, otherwise the publications flag
        if (articlesSelected) {
            state = !Closeables.isEmpty((Result) searchViewModel.bookDetails.getValue());
        } else {
            state = fallback;
        }
        // LiveData.setValue must be called on the main thread, so the observed sources must
        // dispatch there.
        target.setValue(Boolean.valueOf(state));
    }
}
