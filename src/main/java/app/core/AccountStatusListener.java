/*
 * Click handler on the account status message of an order. OK dismisses the dialog, clears the
 * owner's inProgress and reports a failed result.
 */
package app.core;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/**
 * OK on the account status message of an external service: the order ends without the issue.
 */
public final class AccountStatusListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final GetIssuesResponse response;

    public AccountStatusListener(OrderHelper owner, GetIssuesResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // inProgress is cleared before notifyResult, so the order no longer counts as running when
        // the result is reported.
        owner.inProgress = false;
        owner.notifyResult(false);
    }
}
