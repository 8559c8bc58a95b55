/*
 * Handles a dialog button for OrderHelper that reports a false result once. The ClickFlag is set
 * on the first click even while the activity is finishing, so such a click is used up without
 * dismissing. Otherwise the click dismisses the dialog, clears isShowingDialog and calls
 * notifyResult(false).
 */
package app.core;

import android.content.DialogInterface;

import java.util.Objects;

public final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final ClickFlag flag;

    public ConfirmDismissListener(OrderHelper owner, ClickFlag flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper owner = this.owner;
        ClickFlag flag = this.flag;
        Objects.requireNonNull(owner);
        if (!((Boolean) flag.value).booleanValue()) {
            flag.value = Boolean.TRUE;
            if (!owner.activity.isFinishing()) {
                dialogInterface.dismiss();
                owner.isShowingDialog = false;
                owner.notifyResult(false);
            }
        }
    }
}
