/*
 * Click handler that dismisses the notice and reports success to the OrderHelper. Unlike
 * ErrorOkListener it passes true, and it leaves inProgress alone.
 */
package app.core;

import android.content.DialogInterface;

/**
 * The OK button of the notice shown before an ordered issue opens; closing the notice reports
 * the order as successful, as cancelling it does.
 */
public final class AlertOkListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public AlertOkListener(OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.notifyResult(true);
    }
}
