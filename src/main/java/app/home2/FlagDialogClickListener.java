/*
 * Handles a click on a dialog button: on the first click it sets the shared ClickFlag to true,
 * dismisses the dialog and sends a RetryEvent to the owning PageListFragment. Any later click sees
 * the flag already set and does nothing.
 */
package app.home2;

import android.content.DialogInterface;

import app.core.ClickFlag;

import kotlin.jvm.internal.Intrinsics;

public final class FlagDialogClickListener implements DialogInterface.OnClickListener {
    public final ClickFlag flag;
    public final PageListFragment owner;

    public FlagDialogClickListener(ClickFlag clickFlag, PageListFragment pageListFragment) {
        this.flag = clickFlag;
        this.owner = pageListFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ClickFlag clickFlag = this.flag;
        PageListFragment pageListFragment = this.owner;
        Intrinsics.checkNotNullParameter(clickFlag, "$flag");
        Intrinsics.checkNotNullParameter(pageListFragment, "this$0");
        // The flag lets only the first click through.
        if (!((Boolean) clickFlag.value).booleanValue()) {
            // The flag is set before dismissing and dispatching, so a second click that arrives
            // meanwhile is already rejected; if several listeners share this ClickFlag, one click
            // blocks them all.
            clickFlag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            pageListFragment.dispatch(PreviewEvent.RetryEvent.INSTANCE);
        }
    }
}
