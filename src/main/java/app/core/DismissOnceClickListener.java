/*
 * Handles a dialog button for OrderHelper. On the first press recorded in the ClickFlag, it closes
 * the dialog, marks the helper as no longer in progress, and reports a false result.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissOnceClickListener implements DialogInterface.OnClickListener {
    public final ClickFlag flag;
    public final OrderHelper owner;

    public DismissOnceClickListener(OrderHelper orderHelper, ClickFlag clickFlag) {
        this.owner = orderHelper;
        this.flag = clickFlag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper owner = this.owner;
        ClickFlag flag = this.flag;
        if (!(Boolean) flag.value) {
            flag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            // inProgress is cleared before notifyResult(false), so the helper is no longer marked
            // busy when the result goes out.
            owner.inProgress = false;
            owner.notifyResult(false);
        }
    }
}
