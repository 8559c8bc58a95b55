/*
 * Clears search focus when the user lifts a finger while the search view model's loading flag is
 * true.
 */
package app.hub3;

import android.view.MotionEvent;

import app.publications.hub.SearchViewModel;
import app.ui.binding2.SearchViewBinding;
import app.ui.widgets.MotionEventHandler;

public final class SearchTouchListener implements MotionEventHandler {
    final SearchViewBinding $searchHandler;
    final PublicationsHubFragment fragment;

    public SearchTouchListener(PublicationsHubFragment publicationsHubFragment, SearchViewBinding searchViewBinding) {
        this.fragment = publicationsHubFragment;
        this.$searchHandler = searchViewBinding;
    }

    @Override
    public final void handleMotionEvent(MotionEvent motionEvent) {
        SearchViewModel searchViewModel = this.fragment.viewModel;
        if (searchViewModel != null) {
            // areEqual treats a null flag as not true, so nothing happens until the flag holds
            // TRUE. Only ACTION_UP counts; down and move events pass through.
            if (kotlin.jvm.internal.Intrinsics.areEqual(searchViewModel.loadingFlag.getValue(), Boolean.TRUE) && (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP)) {
                this.$searchHandler.searchView.clearSearchIfFocused();
            }
        } else {
            // The view model must be assigned before any touch reaches this handler.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
