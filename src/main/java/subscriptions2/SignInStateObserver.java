/*
 * Reacts to Boolean LiveData updates for one of two fragments, chosen by the kind given at
 * construction. Kind 0 shows or hides the sign-in block of a MySubscriptionsFragment and wires its
 * button. Any other kind resets the hub's search view and clears the view model's hasResultsLive.
 * Both branches skip a null value.
 */
package subscriptions2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.hub3.PublicationsHubFragment;

import app.publications.hub.SearchViewModel;

import app.ui.binding2.SearchViewBinding;
import app.ui.bindings.MySubscriptionsBinding;

import app.webviewer.BaseBindingFragment;


import kotlin.jvm.internal.Intrinsics;

public final class SignInStateObserver implements Observer {
    public final int kind;
    public final BaseBindingFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // For kind 0 the owner must be a MySubscriptionsFragment, or this cast fails.
                BaseBindingFragment mySubscriptionsFragment = (MySubscriptionsFragment) this.owner;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(mySubscriptionsFragment, "this$0");
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    View view = ((MySubscriptionsBinding) mySubscriptionsFragment.getBinding()).signInBlock;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.signInBlock");
                    view.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
                    ((MySubscriptionsBinding) mySubscriptionsFragment.getBinding()).signInButton.setOnClickListener(new app.listeners.ActionClickListener(mySubscriptionsFragment, 1));
                    return;
                }
                return;
            default:
                PublicationsHubFragment publicationsHubFragment = (PublicationsHubFragment) this.owner;
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(publicationsHubFragment, "this$0");
                // Any non-null value, true or false, triggers the reset; only the null check
                // decides.
                if (bool2 != null) {
                    publicationsHubFragment.getBinding().searchView.reset();
                    SearchViewModel searchViewModel = publicationsHubFragment.viewModel;
                    if (searchViewModel != null) {
                        // hasResultsLive is set to null rather than false, so observers of it see
                        // neither outcome.
                        searchViewModel.hasResultsLive.setValue(null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * kind 0 expects a MySubscriptionsFragment; any other kind expects a PublicationsHubFragment.
     */
    public SignInStateObserver(BaseBindingFragment baseBindingFragment, int i) {
        this.kind = i;
        this.owner = baseBindingFragment;
    }
}
