/*
 * RxJava Action that puts a PublicationsHubViewModel back in LoadState.None and disposes its
 * disposables.
 */
package app.hub;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class ResetRunnable implements Action {
    public final PublicationsHubViewModel viewModel;

    public ResetRunnable(PublicationsHubViewModel publicationsHubViewModel) {
        viewModel = publicationsHubViewModel;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        PublicationsHubViewModel publicationsHubViewModel = viewModel;
        Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
        publicationsHubViewModel.state = PublicationsHubViewModel.LoadState.None;
        // A disposed CompositeDisposable disposes anything added afterwards at once, so later
        // subscriptions added to disposables never stay active.
        publicationsHubViewModel.disposables.dispose();
    }
}
