/*
 * Handles a cancel-style dialog button for OrderHelper. The first click made while the activity is
 * not finishing marks the ClickFlag, dismisses the dialog, clears isShowingDialog and reports a
 * false result.
 */
package app.core;

import android.content.DialogInterface;

import java.util.Objects;

public final class CancelDismissListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final ClickFlag flag;

    public CancelDismissListener(OrderHelper owner, ClickFlag flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper owner = this.owner;
        ClickFlag flag = this.flag;
        Objects.requireNonNull(owner);
        // While the activity is finishing, nothing happens and the flag stays unset, so a later
        // click can still act.
        if (!((Boolean) flag.value).booleanValue() && !owner.activity.isFinishing()) {
            flag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            owner.isShowingDialog = false;
            owner.notifyResult(false);
        }
    }
}
