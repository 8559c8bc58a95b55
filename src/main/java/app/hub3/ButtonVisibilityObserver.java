package app.hub3;

import android.view.View;

import androidx.lifecycle.Observer;

import app.publications.hub.PublicationViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when the subscription state changes. It treats each non-null value as a one-time event and
 * then updates the subscribe container's visibility.
 */
public final class ButtonVisibilityObserver implements Observer {
    public final PublicationDetailsFragment fragment;

    public ButtonVisibilityObserver(PublicationDetailsFragment publicationDetailsFragment) {
        this.fragment = publicationDetailsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PublicationDetailsFragment this$0 = this.fragment;
        Boolean bool = (Boolean) obj;
        PublicationDetailsFragment.Factory factory = PublicationDetailsFragment.Factory;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PublicationViewModel publicationViewModel = this$0.viewModel;
        if (publicationViewModel != null) {
            // Acts only on a pending non-null value. Clearing it to null re-triggers this
            // observer, which then returns at this check.
            if (publicationViewModel.isSubscribed.getValue() != null) {
                PublicationViewModel publicationViewModel2 = this$0.viewModel;
                if (publicationViewModel2 != null) {
                    publicationViewModel2.isSubscribed.setValue(null);
                    View view = this$0.subscribeContainer;
                    if (view != null) {
                        PublicationViewModel publicationViewModel3 = this$0.viewModel;
                        if (publicationViewModel3 != null) {
                            PublicationViewModel.PublicationDetails publicationDetails = publicationViewModel3.publicationDetails;
                            // The subscribe container is visible only if subscribing is enabled in
                            // the initial args, access is free and this is not the home screen.
                            // Missing args count as disabled.
                            boolean z = (publicationDetails != null ? publicationDetails.isSubscribeButtonEnabled : false)
                                    && publicationViewModel3.canSubscribe() && !this$0.isHome();
                            view.setVisibility(z ? 0 : 8);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
