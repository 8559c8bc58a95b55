/*
 * Acts on a trial eligibility result according to the captured path, compared without regard to
 * case. The details path and any unrecognised path do nothing. The try path replaces any current
 * trial presenter with a new one and starts the trial.
 */
package app.hub3;

import app.publications.hub.PublicationsHubViewModel;
import app.trial.TrialPresenter;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;

public final class TrialEligibilityConsumer implements io.reactivex.functions.Consumer {

    final String path;
    final PublicationsFragment fragment;

    public TrialEligibilityConsumer(String path, PublicationsFragment fragment) {
        this.path = path;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        TrialEligibilityResponse response = (TrialEligibilityResponse) value;
        PublicationsFragment.Companion companion = PublicationsFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.path, "$path");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // The comparison ignores case, so Premiumtrial-Details also matches.
        if (kotlin.text.StringsKt.equals("premiumtrial-details", this.path, true)) {
            return;
        }
        if (kotlin.text.StringsKt.equals("premiumtrial-try", this.path, true)) {
            TrialPresenter trialPresenter = this.fragment.adLoader;
            // The earlier presenter is disposed and cleared before a new one is made, so the
            // fragment keeps at most one trial presenter.
            if (trialPresenter != null) {
                trialPresenter.dispose();
                this.fragment.adLoader = null;
            }
            TrialPresenter presenter = new TrialPresenter(this.fragment.getActivity());
            PublicationsHubViewModel viewModel = this.fragment.viewModel;
            // The view model must be set. If it is not, the new presenter is never started or
            // stored, and an exception is thrown.
            if (viewModel != null) {
                presenter.startTrial();
                this.fragment.adLoader = presenter;
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
