/*
 * Completion action that tells the presenter's current view to hide progress and then report
 * ready, in that order.
 */
package app.ixnotor.ui;

import io.reactivex.functions.Action;

public final class HideProgressRunnable implements Action {
    public final /* synthetic */ ServicePresenter presenter;

    public /* synthetic */ HideProgressRunnable(ServicePresenter servicePresenter) {
        presenter = servicePresenter;
    }

    @Override
    public final void run() {
        presenter.view.onHide();
        presenter.view.onReady();
    }
}
