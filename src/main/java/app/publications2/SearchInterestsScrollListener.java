/*
 * Watches scrolling of the interests results list. Any vertical movement posts false to the view
 * model's hasResultsLive. When the remaining-item count from RecyclerPositions is between 0 and
 * 19, the view model is asked to load sections.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.SearchViewModel;
import app.util.RecyclerPositions;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchInterestsScrollListener extends RecyclerView.OnScrollListener {
    public final SearchResultsInterestsView interestsView;

    public SearchInterestsScrollListener(SearchResultsInterestsView searchResultsInterestsView) {
        this.interestsView = searchResultsInterestsView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Only vertical movement counts; a horizontal-only scroll leaves hasResultsLive alone.
        if (i2 != 0) {
            SearchViewModel searchViewModel = this.interestsView.viewModelRef.get();
            if (searchViewModel != null) {
                androidx.lifecycle.MutableLiveData<Boolean> hasResultsLive = searchViewModel.hasResultsLive;
                if (hasResultsLive != null) {
                    hasResultsLive.postValue(Boolean.FALSE);
                }
            }
        }
        // The parameter is reused to hold the remaining count, and a negative count returns
        // without loading. For example, 12 remaining calls loadSections, while 20 or more does
        // not.
        i = RecyclerPositions.remainingItemCount(recyclerView);
        if (i < 0) {
            return;
        }
        if (i >= 20) {
            return;
        }
        // The view model is read again, so this step handles a missing view model on its own.
        SearchViewModel searchViewModel2 = this.interestsView.viewModelRef.get();
        if (searchViewModel2 != null) {
            searchViewModel2.loadSections();
        }
    }
}
