/*
 * Loads more results when the publications list scrolls near its end. It either runs a pending
 * book search or loads issues for the current sub-filter.
 */
package app.hub3;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;

import app.publications.hub.SearchViewModel2;

public final class PublicationsListListener implements PublicationsListView.Listener {

    final PublicationsListFragment fragment;

    public PublicationsListListener(PublicationsListFragment publicationsListFragment) {
        this.fragment = publicationsListFragment;
    }

    @Override
    public final void onNearEnd(PublicationsListView publicationsListView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publicationsListView, "view");
        SearchViewModel2 viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            String pendingQuery;
            kotlin.Pair<Service, String> searchParams;
            // A pending book query runs once and is then cleared, so later near-end callbacks skip
            // this branch until a new query is set.
            if (viewModel.isBookFilter() && (pendingQuery = viewModel.pendingQuery) != null) {
                viewModel.searchBooks(pendingQuery);
                viewModel.pendingQuery = null;
            } else if (viewModel.hasSubFilter() && (searchParams = viewModel.buildSearchParams()) != null) {
                viewModel.newspapersSearchCall.loadAllIssuesIfNeeded(searchParams);
            }
            return;
        }
        // Reached only when the fragment's view model was never assigned.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
