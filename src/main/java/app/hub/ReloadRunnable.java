/*
 * Wraps PublicationsHubViewModel.loadNewspapers so it can be passed where RxJava expects an
 * Action.
 */
package app.hub;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadRunnable implements Action {
    public final PublicationsHubViewModel viewModel;

    public ReloadRunnable(PublicationsHubViewModel publicationsHubViewModel) {
        viewModel = publicationsHubViewModel;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        PublicationsHubViewModel publicationsHubViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
        publicationsHubViewModel.loadNewspapers();
    }
}
