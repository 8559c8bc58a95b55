/*
 * Mirrors the view model's search-in-progress flag onto the search view's progress indicator.
 */
package app.hub3;

import androidx.lifecycle.Observer;

import app.ui.binding2.SearchViewBinding;

import com.evsanor.pressreader.android.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchProgressObserver implements Observer {
    public final PublicationsHubFragment fragment;

    public SearchProgressObserver(PublicationsHubFragment publicationsHubFragment) {
        this.fragment = publicationsHubFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Boolean isSearchInProgress = (Boolean) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SearchView searchView = fragment.getBinding().searchView;
        // A null flag is rejected here with a named exception before it is unboxed.
        Intrinsics.checkNotNullExpressionValue(isSearchInProgress, "isSearchInProgress");
        searchView.setInProgress(isSearchInProgress.booleanValue());
    }
}
