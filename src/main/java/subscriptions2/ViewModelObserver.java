/*
 * Forwards LiveData updates to five kinds of owner, with the branch picked by the kind given at
 * construction: error events to MySubscriptionsFragment, results to CollectionFragment,
 * PublicationsListFragment and SearchResultsInterestsView, and any other kind to SearchViewModel.
 * Kind 2 and the default branch take an update only as a signal to refresh, while the others pass
 * the value on.
 */
package subscriptions2;

import app.util.ErrorBindings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import app.hub2.InterestsAdapter;

import java.util.List;

import app.hub3.PublicationsListFragment;

import app.publications.hub.SearchViewModel;

import app.core.Result;
import app.core.ErrorEvent;

import kotlin.collections.EmptyList;

import collections.CollectionFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelObserver implements Observer {
    public final int kind;
    public final Object owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Fragment mySubscriptionsFragment = (MySubscriptionsFragment) this.owner;
                ErrorEvent errorEvent = (ErrorEvent) obj;
                Intrinsics.checkNotNullParameter(mySubscriptionsFragment, "this$0");
                // Only events that carry an error are shown, using the fragment's activity.
                if (errorEvent.getError() != null) {
                    ErrorBindings.showError(errorEvent, mySubscriptionsFragment.getActivity());
                    return;
                }
                return;
            case 1:
                CollectionFragment collectionFragment = (CollectionFragment) this.owner;
                Result result = (Result) obj;
                CollectionFragment.Companion collectionCompanion = CollectionFragment.Companion;
                Intrinsics.checkNotNullParameter(collectionFragment, "this$0");
                // A null result leaves the collections menu as it is.
                if (result != null) {
                    collectionFragment.updateCollectionsMenu(result);
                    return;
                }
                return;
            case 2:
                PublicationsListFragment publicationsListFragment = (PublicationsListFragment) this.owner;
                Result result2 = (Result) obj;
                PublicationsListFragment.Companion companion = PublicationsListFragment.Companion;
                Intrinsics.checkNotNullParameter(publicationsListFragment, "this$0");
                // The list is refreshed from the fragment's own state and its current view mode is
                // reapplied, whatever result arrived.
                publicationsListFragment.updateItemsView(null, false);
                publicationsListFragment.setViewMode(publicationsListFragment.viewMode);
                return;
            case 3:
                SearchResultsInterestsView searchResultsInterestsView = (SearchResultsInterestsView) this.owner;
                Result result3 = (Result) obj;
                int i = SearchResultsInterestsView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(searchResultsInterestsView, "this$0");
                InterestsAdapter interestsAdapter = searchResultsInterestsView.adapter;
                // Without an adapter the update is dropped.
                if (interestsAdapter != null) {
                    // A null result, or one without data, becomes an empty list, so the adapter
                    // still receives a submission instead of being skipped.
                    List list = result3 == null ? null : (List) result3.getData();
                    if (list == null) {
                        list = EmptyList.INSTANCE;
                    }
                    InterestsAdapter.submitItems(interestsAdapter, list);
                    return;
                }
                return;
            default:
                SearchViewModel searchViewModel = (SearchViewModel) this.owner;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                // Rebuilds the whole search state from the view model on each change, ignoring the
                // delivered value.
                searchViewModel.searchState.setValue(searchViewModel.buildSearchState());
                return;
        }
    }

    /**
     * The owner's type must match kind, because each branch casts it.
     */
    public ViewModelObserver(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
