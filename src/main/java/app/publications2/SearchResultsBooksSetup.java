/*
 * A one-argument function that binds the search results books view to a lifecycle owner and a
 * search model; the View it receives is only checked for null. It first runs and clears any
 * previous cleanup action, then sizes the grid cells from the view's measured width and installs a
 * HubItemsAdapter if an OpenBookHelper is still reachable. Next it adds a scroll listener and
 * starts observing book results and search status. Finally it stores a new
 * SearchResultsClearAction for the next binding and restores the layout manager's saved state for
 * the view's tab.
 */
package app.publications2;

import android.graphics.Point;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.books.BookRepository;
import app.hub2.HubItemsAdapter;
import app.library2.OpenBookHelper;
import app.publications.hub.SearchViewModel;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;

import java.lang.ref.Reference;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SearchResultsBooksSetup extends Lambda implements Function1 {
    public final SearchResultsBooksView booksView;
    public final LifecycleOwner lifecycleOwner;
    public final SearchViewModel viewModel;

    public SearchResultsBooksSetup(SearchResultsBooksView searchResultsBooksView, LifecycleOwner lifecycleOwner, SearchViewModel searchViewModel) {
        super(1);
        this.booksView = searchResultsBooksView;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = searchViewModel;
    }

    @Override // kq.Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Running the old cleanup first removes the observers of an earlier binding, so repeated
        // setup doesn't register duplicate observers on the model.
        Function0<Unit> onClear = this.booksView.getOnClear();
        if (onClear != null) {
            onClear.invoke();
        }
        Parcelable parcelable = null;
        // Clearing the action right after running it keeps the old cleanup from running twice; the
        // new action is set further down.
        this.booksView.setOnClear(null);
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        SearchViewModel searchViewModel = this.viewModel;
        SearchResultsBooksView searchResultsBooksView = this.booksView;
        int integer = searchResultsBooksView.getResources().getInteger(R.integer.publications_column_count);
        // The measured width is used, so this has to run after the view has been measured; at a
        // width of 0 the cell sizes come out zero or negative.
        int measuredWidth = searchResultsBooksView.getMeasuredWidth();
        RecyclerView recyclerView = searchResultsBooksView.itemsRecycler;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        int innerWidth = measuredWidth - recyclerView.getPaddingLeft();
        RecyclerView recyclerView2 = searchResultsBooksView.itemsRecycler;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        // The column width subtracts both paddings and one spacing per column before dividing. For
        // example, width 1000, paddings of 20 each, spacing 10 and 3 columns give (1000 - 20 - 20
        // - 30) / 3 = 310.
        int cellWidth = (innerWidth - recyclerView2.getPaddingRight() - searchResultsBooksView.cellSpacing * integer) / integer;
        // The height is the width times 1.29, truncated, so 310 becomes 399.
        int cellHeight = (int) (cellWidth * 1.29f);
        Reference openBookHelperRef = searchResultsBooksView.openBookHelperRef;
        // If either reference is missing or yields null, no new adapter is set and the recycler
        // keeps its current one.
        if (openBookHelperRef != null) {
            OpenBookHelper openBookHelper = (OpenBookHelper) openBookHelperRef.get();
            if (openBookHelper != null) {
                RecyclerView recyclerView3 = searchResultsBooksView.itemsRecycler;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
                    throw null;
                }
                Reference booksRepositoryRef = searchResultsBooksView.booksRepositoryRef;
                // The book repository is null when its reference is absent or yields null, and the
                // adapter receives it as it is.
                recyclerView3.setAdapter(new HubItemsAdapter(new Point(cellWidth, cellHeight), searchResultsBooksView, searchResultsBooksView.disposables, openBookHelper, booksRepositoryRef != null ? (BookRepository) booksRepositoryRef.get() : null));
            }
        }
        RecyclerView recyclerView4 = searchResultsBooksView.itemsRecycler;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        // From here on, vertical scrolling of the results posts false to the model's
        // hasResultsLive through BooksSearchScrollListener.
        recyclerView4.addOnScrollListener(new BooksSearchScrollListener(searchViewModel));
        // The view itself observes the results and its presenter observes the status; the matching
        // removals are in SearchResultsClearAction.
        searchViewModel.bookResults.observe(lifecycleOwner, (androidx.lifecycle.Observer) searchResultsBooksView);
        LiveData booksSearchStatus = searchViewModel.booksSearchStatus;
        // booksSearchStatus is a late-initialized model field, so setup throws if the model has
        // not created it yet.
        if (booksSearchStatus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("booksSearchStatus");
            throw null;
        }
        booksSearchStatus.observe(lifecycleOwner, searchResultsBooksView.presenter);
        searchResultsBooksView.setOnClear(new SearchResultsClearAction(searchResultsBooksView, searchViewModel));
        RecyclerView recyclerView5 = searchResultsBooksView.itemsRecycler;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        // The scroll state is restored from the model's selectedFilters map under this view's tab
        // key; when nothing is stored there, null is passed to the layout manager.
        RecyclerView.LayoutManager layoutManager = recyclerView5.getLayoutManager();
        if (layoutManager != null) {
            SearchViewModel model = searchResultsBooksView.viewModelRef.get();
            if (model != null) {
                LinkedHashMap selectedFilters = model.selectedFilters;
                if (selectedFilters != null) {
                    parcelable = (Parcelable) selectedFilters.get(searchResultsBooksView.tabKey);
                }
            }
            layoutManager.onRestoreInstanceState(parcelable);
        }
        return Unit.INSTANCE;
    }
}
