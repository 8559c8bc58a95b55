/*
 * Error handler for the request sent by PublicationsViewModel.toggleSubscription. If the view
 * model is still live, it logs the error, restores the selection to its state before the toggle,
 * refreshes the edit state and posts a dialog. The dialog offers Retry, which repeats the toggle,
 * and Cancel.
 */
package app.catalog.newspapers;

import app.catalog3.Publication;

import com.evsanor.magnoliabn2.android.R;

import app.core.ErrorAction;
import app.core.ErrorEvent;

public final class SubscribeErrorConsumer implements io.reactivex.functions.Consumer {
    public final PublicationsViewModel owner;
    public final Publication newspaper;
    /**
     * Whether the newspaper was selected before the toggle, which is the state to restore.
     */
    public final boolean added;
    /**
     * Passed on unchanged to the retry, so each new attempt carries it too.
     */
    public final boolean retry;

    public SubscribeErrorConsumer(PublicationsViewModel owner, Publication newspaper, boolean added, boolean retry) {
        this.owner = owner;
        this.newspaper = newspaper;
        this.added = added;
        this.retry = retry;
    }

    @Override
    public final void accept(Object obj) {
        PublicationsViewModel owner = this.owner;
        Publication newspaper = this.newspaper;
        boolean added = this.added;
        boolean retry = this.retry;
        Throwable throwable = (Throwable) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "$newspaper");
        // After onCleared nothing is logged or shown, so a request that fails late does not reach
        // a dead screen.
        if (!owner.cleared) {
            timber.log.Timber.e(throwable);
            // Roll back the optimistic selection change
            if (added) {
                owner.selectedNewspapers.add(newspaper);
            } else {
                owner.selectedNewspapers.remove(newspaper);
            }
            // Emits the newspaper whose change failed, so observers can refresh that item.
            owner.selectedNewspaper.setValue(newspaper);
            owner.updateUiState();
            // Retrying through toggleSubscription changes the selection at once again and sends a
            // new request.
            RetryRunnable retryRunnable = new RetryRunnable(owner, retry, newspaper);
            String title = owner.resourcesManager.getStringResource(R.string.error_dialog_title);
            String message = owner.resourcesManager.getStringResource(R.string.error_contacting_server);
            String retryLabel = owner.resourcesManager.getStringResource(R.string.btn_retry);
            String cancelLabel = owner.resourcesManager.getStringResource(R.string.btn_cancel);
            ErrorAction retryAction = new ErrorAction(retryLabel, retryRunnable);
            // Cancel carries no runnable, so choosing it leaves the restored selection as it is.
            ErrorAction cancelAction = new ErrorAction(cancelLabel, null);
            ErrorEvent event = new ErrorEvent(title, message, retryAction, cancelAction);
            // Set on the main thread, where the request reports its errors.
            owner.dialogEvent.setValue(event);
        }
    }
}
