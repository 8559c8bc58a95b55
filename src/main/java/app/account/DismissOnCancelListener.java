/*
 * A single shared cancel listener that dismisses the dialog when it is cancelled, for example by a
 * back press on a cancelable dialog.
 */
package app.account;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {

    public static final DismissOnCancelListener instance = new DismissOnCancelListener();

    @Override
    public final void onCancel(DialogInterface dialog) {
        AccountFragment.Companion companion = AccountFragment.companion;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }

}
