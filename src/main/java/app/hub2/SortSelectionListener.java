/*
 * Handles a choice in the sort spinner. It records the chosen position and, when the sort order
 * really changes, updates the publications search held by a weakly referenced SearchViewModel.
 * With a non-empty current query it reruns the search with the new order; with no query it only
 * stores the order. SortingSpinnerAdapter reads the stored position to highlight the chosen row.
 */
package app.hub2;

import android.view.View;
import android.widget.AdapterView;

import app.catalog5.PublicationsSearchViewModel;
import app.publications.hub.SearchViewModel;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Ref;

import app.catalog6.PublicationRepository.SortOrder;

public final class SortSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SortingSpinnerAdapter adapter;
    public final Ref.IntRef positionHolder;
    /**
     * Weak, so the listener does not keep the view model alive; once it is collected, a selection
     * only updates the stored position.
     */
    public final WeakReference<SearchViewModel> hostRef;

    public SortSelectionListener(SortingSpinnerAdapter sortingSpinnerAdapter, Ref.IntRef selectedPosition, WeakReference<SearchViewModel> weakReference) {
        this.adapter = sortingSpinnerAdapter;
        this.positionHolder = selectedPosition;
        this.hostRef = weakReference;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i2, long j2) {
        SortOrder sortOrder;
        // A missing option, or one with no sort order, is ignored entirely and leaves the stored
        // position unchanged.
        SortingHolder.SortOption item = this.adapter.getItem(i2);
        if (item != null) {
            sortOrder = item.sorting;
        } else {
            sortOrder = null;
        }
        if (sortOrder != null) {
            // Stored before the view model is checked, so the highlight follows the spinner even
            // when the search cannot be updated.
            this.positionHolder.element = i2;
            SearchViewModel searchViewModel = this.hostRef.get();
            if (searchViewModel != null) {
                app.catalog5.SearchViewModel searchRepository = searchViewModel.searchRepository;
                PublicationsSearchViewModel publicationsSearchViewModel2 = searchRepository.preferences;
                // Choosing the order that is already active does nothing, so no repeat search
                // runs.
                if (sortOrder != publicationsSearchViewModel2.sortOrder) {
                    String str = publicationsSearchViewModel2.currentFilter.query;
                    // A null query is treated as empty, which sends the code down the store-only
                    // path.
                    if (str == null) {
                        str = "";
                    }
                    if (str.length() > 0) {
                        // For example, the query "times" with Alphabet chosen reruns
                        // search("times", Alphabet), and the return skips the direct assignment
                        // below.
                        searchRepository.preferences.search(str, sortOrder);
                        return;
                    }
                    PublicationsSearchViewModel publicationsSearchViewModel3 = searchRepository.preferences;
                    // With an empty query, only the order is stored and no search runs here.
                    publicationsSearchViewModel3.sortOrder = sortOrder;
                }
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
