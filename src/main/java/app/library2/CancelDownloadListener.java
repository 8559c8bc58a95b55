/*
 * Cancel listener for a dialog: when the dialog is cancelled, it cancels the owning IssueOpener's
 * current load subscription, if one exists.
 */
package app.library2;

import android.content.DialogInterface;

public final class CancelDownloadListener
implements DialogInterface.OnCancelListener {
    public final IssueOpener owner;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        io.reactivex.internal.subscribers.LambdaSubscriber subscription = this.owner.loadSubscription;
        // The opener may not have started a load yet, so a null subscription means there is
        // nothing to cancel.
        if (subscription != null) {
            io.reactivex.internal.subscriptions.SubscriptionHelper.cancel(subscription);
        }
    }

    public CancelDownloadListener(IssueOpener issueOpener) {
        this.owner = issueOpener;
    }
}
