/*
 * Handles a plain acknowledgement button for OrderHelper. The first click sets the ClickFlag,
 * dismisses the dialog and reports a false result. It neither checks whether the activity is
 * finishing nor touches isShowingDialog.
 */
package app.core;

import android.content.DialogInterface;

import java.util.Objects;

public final class OkDismissListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final ClickFlag flag;

    public OkDismissListener(OrderHelper owner, ClickFlag flag) {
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
            dialogInterface.dismiss();
            owner.notifyResult(false);
        }
    }
}
