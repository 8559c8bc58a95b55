/*
 * Sends the local store hub back to its root fragment when an empty search state arrives with
 * content available.
 */
package app.hub3;

import androidx.lifecycle.Observer;

import app.publications.hub.SearchState;

public final class RouterResultObserver implements Observer {
    final LocalStoreHubFragment owner;

    public RouterResultObserver(LocalStoreHubFragment localStoreHubFragment) {
        this.owner = localStoreHubFragment;
    }

    @Override
    public final void onChanged(Object value) {
        SearchState state = (SearchState) value;
        LocalStoreHubFragment.Companion companion = LocalStoreHubFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
        // takeContent runs before the type check, so it is called for every state received, not
        // only for empty ones.
        if (state.takeContent() != null && state instanceof SearchState.EmptySearchState) {
            this.owner.popToRootFragment();
        }
    }
}
