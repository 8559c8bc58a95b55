/*
 * Connects a hub row to a PublicationViewModel's LiveData while a LifecycleOwner is active.
 * bindSubscription wires the subscribe switch with three pieces. The first is a check-change
 * listener built with the view model. The second is an observer of downloaded that gets the
 * switch. The third is an observer of isLoading that gets the switch, this holder and the progress
 * view. observeItems instead watches newspaper. unobserveSubscription removes whichever of these
 * the row's view type uses.
 */
package app.hub2;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwner;

import app.publications.hub.PublicationViewModel;

import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionViewHolder extends HubItemAdapter.ThumbnailHolder {
    public SubscriptionViewHolder(final View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public final void bindSubscription(final PublicationViewModel viewModel,
                                       final LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // Shared between the check listener and the state observer
        final BooleanRef ignoreChange = new BooleanRef();
        final SwitchCompat checkbox = itemView.findViewById(R.id.order_cb_subscribe);
        final View progressBar = itemView.findViewById(R.id.order_cb_subscribe_progress);
        // Reset to hidden on every bind, before the isLoading observer receives a value.
        progressBar.setVisibility(View.GONE);

        checkbox.setOnCheckedChangeListener(new AutoDownloadToggleListener(ignoreChange, viewModel));

        // LiveData.observe adds a new observer on each call. Binding the same holder again with
        // the same owner therefore stacks observers unless unobserveSubscription ran in between.
        viewModel.downloaded.observe(lifecycleOwner, new ProgrammaticSwitchObserver(ignoreChange, checkbox));

        viewModel.isLoading.observe(lifecycleOwner, new AutoDownloadTextObserver(checkbox, this, progressBar));
    }

    public final void observeItems(final PublicationViewModel viewModel,
                                   final LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        viewModel.newspaper.observe(lifecycleOwner, new ServiceSpinnerObserver(this, viewModel));
    }

    public final boolean unobserveSubscription(final PublicationViewModel viewModel,
                                               final LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");

        // View type 14 drops the downloaded and isLoading observers, and type 15 drops the
        // newspaper one. removeObservers removes every observer of that owner on the LiveData,
        // including any added elsewhere with the same owner. Any other view type removes nothing
        // and returns false.
        if (getItemViewType() == 14) {
            viewModel.downloaded.removeObservers(lifecycleOwner);
            viewModel.isLoading.removeObservers(lifecycleOwner);
            return true;
        }

        if (getItemViewType() == 15) {
            viewModel.newspaper.removeObservers(lifecycleOwner);
            return true;
        }

        return false;
    }
}
