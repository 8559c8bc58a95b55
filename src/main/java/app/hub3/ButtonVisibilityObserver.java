/*
 * Recomputes whether the subscribe container is shown, acting only while the view model's
 * isSubscribed LiveData holds a value. That value is consumed by setting it back to null, so each
 * subscription result updates the container once. The incoming Boolean itself is not read;
 * visibility comes from the publication details, the view model's canSubscribe check and whether
 * the fragment is the home screen.
 */
package app.hub3;

import android.view.View;

import androidx.lifecycle.Observer;

import app.publications.hub.PublicationViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonVisibilityObserver implements Observer {
    public final PublicationDetailsFragment fragment;

    public ButtonVisibilityObserver(PublicationDetailsFragment publicationDetailsFragment) {
        this.fragment = publicationDetailsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        PublicationDetailsFragment.Factory factory = PublicationDetailsFragment.Factory;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        PublicationViewModel publicationViewModel = fragment.viewModel;
        if (publicationViewModel != null) {
            // A null isSubscribed means no pending result, so the method returns without touching
            // the container.
            if (publicationViewModel.isSubscribed.getValue() != null) {
                PublicationViewModel publicationViewModel2 = fragment.viewModel;
                if (publicationViewModel2 != null) {
                    publicationViewModel2.isSubscribed.setValue(null);
                    View view = fragment.subscribeContainer;
                    if (view != null) {
                        PublicationViewModel publicationViewModel3 = fragment.viewModel;
                        if (publicationViewModel3 != null) {
                            PublicationViewModel.PublicationDetails publicationDetails = publicationViewModel3.publicationDetails;
                            // All three must hold, and missing publication details count as
                            // disabled; e.g. enabled details with canSubscribe true on the home
                            // screen still give GONE.
                            boolean z = (publicationDetails != null ? publicationDetails.isSubscribeButtonEnabled : false)
                                    && publicationViewModel3.canSubscribe() && !fragment.isHome();
                            view.setVisibility(z ? View.VISIBLE : View.GONE);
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
