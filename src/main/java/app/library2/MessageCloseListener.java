/*
 * Dialog button handler that runs a supplied close action and then dismisses the dialog; because
 * the action runs first, a throwing action leaves the dialog open.
 */
package app.library2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MessageCloseListener implements DialogInterface.OnClickListener {
    public final Function0 onClose;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Function0 function0 = onClose;
        Intrinsics.checkNotNullParameter(function0, "$doOnMessageClose");
        function0.invoke();
        dialogInterface.dismiss();
    }

    public MessageCloseListener(Function0 function0) {
        this.onClose = function0;
    }
}
