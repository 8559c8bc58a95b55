/*
 * Click handler that dismisses the error dialog and reports a failed order to the OrderHelper;
 * unlike AccountStatusListener it leaves inProgress alone.
 */
package app.core;

import android.content.DialogInterface;

/** The OK button of an order error (e.g. an inactive subscription); reports the order as failed. */
public final class ErrorOkListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public ErrorOkListener(OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.notifyResult(false);
    }
}
