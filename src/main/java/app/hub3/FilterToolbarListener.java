/*
 * Handles the publications list toolbar's display mode, filter and sort callbacks for a list
 * fragment. Mode and sort changes are ignored when the view model reports a book filter; otherwise
 * the mode goes to both the fragment and its list view, and a sort change replaces the books
 * search filter and reruns the search with that filter's query. A filter change is either
 * forwarded to the stored listener, when the parent fragment implements ParentFilterListener, or
 * opened as a new publications page through the page controller.
 */
package app.hub3;

import app.publications.hub.SearchViewModel2;
import app.catalog5.FeaturedSearchViewModel;
import app.webviewer.BaseControllerFragment;
import filterbuttons.FilterViewMode;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class FilterToolbarListener implements PublicationsListToolbar.Listener {
    public final PublicationsListFragment fragment;
    /**
     * May be null; then filter changes under a listening parent are dropped.
     */
    public final PublicationsToolbar.OnFilterChangedListener filterChangedListener;

    public FilterToolbarListener(PublicationsListFragment publicationsListFragment, PublicationsToolbar.OnFilterChangedListener onFilterChangedListener) {
        this.fragment = publicationsListFragment;
        this.filterChangedListener = onFilterChangedListener;
    }

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsListToolbar.PublicationsListToolbarListener
    public final void onDisplayModeChanged(FilterViewMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        SearchViewModel2 searchViewModel2 = this.fragment.viewModel;
        if (searchViewModel2 != null) {
            if (!searchViewModel2.isBookFilter()) {
                // The fragment's mode is set before the list view's; a missing list view only
                // skips the second step.
                this.fragment.setViewMode(mode);
                PublicationsListView publicationsListView = this.fragment.listView;
                if (publicationsListView != null) {
                    publicationsListView.setMode(mode);
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsListToolbar.PublicationsListToolbarListener
    public final void onFilterChanged(NewspaperFilter filter) {
        // Without a parent that implements ParentFilterListener, the fragment navigates by itself.
        if (this.fragment.getParentFragment() == null || !(this.fragment.getParentFragment() instanceof BasePublicationsFragment.ParentFilterListener)) {
            // A filter counts as selected with a single selection or a non-empty selections list;
            // the last argument is the opposite, e.g. no selection of either kind passes true.
            boolean z = filter.selection != null || (filter.selections.isEmpty() ^ true);
            BaseControllerFragment controllerFragment = this.fragment;
            PublicationsListFragment.Companion companion = PublicationsListFragment.Companion;
            controllerFragment.getPageController().showPublications(this.fragment.getRouterFragment(), filter, !(z));
            return;
        }
        PublicationsToolbar.OnFilterChangedListener onFilterChangedListener = this.filterChangedListener;
        if (onFilterChangedListener != null) {
            onFilterChangedListener.onFilterChanged(filter);
        }
    }

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsListToolbar.PublicationsListToolbarListener
    public final void onSortChanged(NewspaperFilter filter) {
        SearchViewModel2 searchViewModel2 = this.fragment.viewModel;
        if (searchViewModel2 != null) {
            if (!searchViewModel2.isBookFilter()) {
                SearchViewModel2 searchViewModel22 = this.fragment.viewModel;
                if (searchViewModel22 != null) {
                    FeaturedSearchViewModel featuredSearchViewModel = searchViewModel22.booksSearchCall;
                    Objects.requireNonNull(featuredSearchViewModel);
                    // The filter is stored before search runs, because the search reads its query
                    // back from that same filter.
                    featuredSearchViewModel.filter = filter;
                    searchViewModel22.search(searchViewModel22.booksSearchCall.filter.query);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
