/*
 * Closes the clicked dialog unless the owning More fragment is already finishing, in which case
 * the click does nothing.
 */
package app.more;

import android.content.DialogInterface;

import app.webviewer.BaseControllerFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final MoreFragment owner;

    public DismissDialogClickListener(MoreFragment owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        BaseControllerFragment host =  owner;
        var defaultFlag = MoreFragment.defaultFlag;
        Intrinsics.checkNotNullParameter(host, "this$0");
        if (!host.isFinishing()) {
            dialog.dismiss();
        }
    }
}
