/*
 * Shows each non-empty message from the search view model as a long toast, then sets the view
 * model's queryLive to null.
 */
package app.hub3;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.publications.hub.SearchViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorToastObserver implements Observer {
    public final PublicationsHubFragment fragment;

    public ErrorToastObserver(PublicationsHubFragment publicationsHubFragment) {
        this.fragment = publicationsHubFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        boolean z = true;
        // Null and empty strings are both skipped, so no toast appears and queryLive is left
        // unchanged.
        if (str == null || str.length() == 0) {
            z = false;
        }
        if (z) {
            Toast.makeText(fragment.getActivity(), str, Toast.LENGTH_LONG).show();
            SearchViewModel searchViewModel = fragment.viewModel;
            if (searchViewModel != null) {
                // Runs only after a toast was shown; a missing viewModel throws here instead.
                searchViewModel.queryLive.setValue(null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }
}
