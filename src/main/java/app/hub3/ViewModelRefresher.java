/*
 * No-argument callback that clears the current search on the hub fragment's view model.
 */
package app.hub3;

import app.publications.hub.SearchViewModel;

public final class ViewModelRefresher extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    final PublicationsHubFragment fragment;

    public ViewModelRefresher(PublicationsHubFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke() {
        SearchViewModel searchViewModel = this.fragment.viewModel;
        // Throws UninitializedPropertyAccessException if invoked before the fragment assigns its
        // view model.
        if (searchViewModel != null) {
            searchViewModel.clearSearch();
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
