/*
 * Shows or hides the hub's loading indicator each time the observed loading flag changes.
 */
package app.hub3;

import android.view.View;

import androidx.lifecycle.Observer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

public final class LoadingStatusObserver implements Observer {
    final LocalStoreHubFragment owner;

    public LoadingStatusObserver(LocalStoreHubFragment localStoreHubFragment) {
        this.owner = localStoreHubFragment;
    }

    @Override
    public final void onChanged(Object value) {
        LoadingStatusView loadingStatusView;
        Boolean isLoading = (Boolean) value;
        LocalStoreHubFragment.Companion companion = LocalStoreHubFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
        View view = this.owner.getView();
        // getView() is null before the fragment's view is created and after it is destroyed, so
        // updates in those windows are ignored.
        if (view != null) {
            loadingStatusView = (LoadingStatusView) view.findViewById(R.id.hub_loading_status_view);
        } else {
            loadingStatusView = null;
        }
        if (loadingStatusView != null) {
            // The observed value must be a non-null Boolean; a null value fails this check and
            // throws.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(isLoading, "isLoading");
            // GONE rather than INVISIBLE, so the idle indicator takes no space in the layout.
            loadingStatusView.setVisibility(isLoading.booleanValue() ? View.VISIBLE : View.GONE);
        }
    }
}
