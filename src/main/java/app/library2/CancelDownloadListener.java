package app.library2;

import android.content.DialogInterface;

/**
 * Dialog cancel stops the owner's download subscription, if any.
 */
public final class CancelDownloadListener
implements DialogInterface.OnCancelListener {
    public final IssueOpener owner;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        op.c_2 subscription = this.owner.downloadSubscription;
        if (subscription != null) {
            pp.f_2.cancel(subscription);
        }
    }

    public CancelDownloadListener(IssueOpener issueOpener) {
        this.owner = issueOpener;
    }
}
