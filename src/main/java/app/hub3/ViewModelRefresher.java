package app.hub3;

import app.publications.hub.SearchViewModel;

/**
 * Clears the current search on the hub fragment's view model when invoked with no arguments.
 */
public final class ViewModelRefresher extends lq.k_2 implements kq.a_2 {
    final PublicationsHubFragment fragment;

    public ViewModelRefresher(PublicationsHubFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        SearchViewModel searchViewModel = this.fragment.viewModel;
        if (searchViewModel != null) {
            searchViewModel.clearSearch();
            return yp.m_2.a;
        }
        // An unset view model is treated as a programming error and ends in an exception.
        lq.i_2.n("viewModel");
        throw null;
    }
}
