/*
 * When invoked with a View, (re)binds the search results publications view to a view model and
 * lifecycle owner. It first runs and clears any earlier onClear, so the observers from a previous
 * call are removed. It then sizes grid cells from the measured width, installs a new adapter and
 * toolbar scroll listener, observes suggestions and article state, and stores a new clear action.
 * Finally it restores the layout manager's saved state. The view's itemsRecycler must be assigned
 * before the call, or it throws.
 */
package app.publications2;

import android.graphics.Point;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.hub2.SearchResultsPublicationsAdapter;
import app.publications.hub.SearchViewModel;
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SearchResultsPublicationsSetup extends Lambda implements Function1 {
    public final SearchResultsPublicationsView resultsView;
    public final LifecycleOwner lifecycleOwner;
    public final SearchViewModel viewModel;

    public SearchResultsPublicationsSetup(SearchResultsPublicationsView searchResultsPublicationsView,
            LifecycleOwner lifecycleOwner, SearchViewModel searchViewModel) {
        super(1);
        this.resultsView = searchResultsPublicationsView;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument is only null-checked; it is not otherwise used.
        Intrinsics.checkNotNullParameter((View) o, "it");
        // Running the earlier clear action first removes the observers that call registered.
        // Re-registering below with a different lifecycle owner then avoids LiveData's rejection
        // of one observer bound to two owners.
        Function0<Unit> onClear = this.resultsView.getOnClear();
        if (onClear != null) {
            onClear.invoke();
        }
        SearchResultsPublicationsView clearedView = this.resultsView;
        Parcelable parcelable = null;
        // If anything below throws before the new clear action is stored, onClear stays null
        // rather than pointing at the old action.
        clearedView.setOnClear(null);
        SearchResultsPublicationsView searchResultsPublicationsView = this.resultsView;
        LifecycleOwner owner = this.lifecycleOwner;
        SearchViewModel searchViewModel = this.viewModel;
        int integer = searchResultsPublicationsView.getResources()
                .getInteger(com.evsanor.magnoliabn2.android.R.integer.publications_column_count);
        int measuredWidth = searchResultsPublicationsView.getMeasuredWidth();
        View recyclerView = searchResultsPublicationsView.itemsRecycler;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        int contentWidth = measuredWidth - recyclerView.getPaddingLeft();
        View recyclerView2 = searchResultsPublicationsView.itemsRecycler;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        // Cell width is (measured width - left padding - right padding - cellSpacing × columns) /
        // columns, using integer division. For example, a width of 1080, 16 px padding on each
        // side, spacing 8 and 3 columns gives (1080 - 32 - 24) / 3 = 341. A column count of 0
        // throws ArithmeticException.
        int itemWidth = (contentWidth - recyclerView2.getPaddingRight() - searchResultsPublicationsView.cellSpacing * integer) / integer;
        // Height is 1.29 times the width, truncated: a width of 341 gives 439.
        int itemHeight = (int) (itemWidth * 1.29F);
        RecyclerView recyclerView3 = searchResultsPublicationsView.itemsRecycler;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        // Each call replaces the adapter with a new one that shares the view's disposables.
        recyclerView3.setAdapter(new SearchResultsPublicationsAdapter(new Point(itemWidth, itemHeight),
                searchResultsPublicationsView.disposables, searchViewModel));
        RecyclerView recyclerView4 = searchResultsPublicationsView.itemsRecycler;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        recyclerView4.addOnScrollListener(new ToolbarScrollListener(searchViewModel));
        // The view and its presenter observe through owner; the SearchResultsClearAction2
        // installed below removes exactly these two.
        searchViewModel.searchSuggestions.observe(owner, searchResultsPublicationsView);
        searchViewModel.articlesState.observe(owner, searchResultsPublicationsView.presenter);
        searchResultsPublicationsView.setOnClear(new SearchResultsClearAction2(searchResultsPublicationsView, searchViewModel));
        RecyclerView recyclerView5 = searchResultsPublicationsView.itemsRecycler;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView5.getLayoutManager();
        if (layoutManager != null) {
            SearchViewModel stateViewModel = searchResultsPublicationsView.stateRef.get();
            if (stateViewModel != null) {
                LinkedHashMap layoutStates = stateViewModel.selectedFilters;
                if (layoutStates != null) {
                    // Saved layout state is looked up by the view's stateKey in the view model's
                    // selectedFilters map. If the reference, the map or the entry is missing, null
                    // is passed to the layout manager.
                    parcelable = (Parcelable) layoutStates.get(searchResultsPublicationsView.stateKey);
                }
            }
            layoutManager.onRestoreInstanceState(parcelable);
        }
        return Unit.INSTANCE;
    }
}
