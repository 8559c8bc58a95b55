package app.dialogs;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * A listener for buttons that invoke the negative callback when clicked.
 */
public final class NegativeCallbackListener implements DialogInterface.OnClickListener {

    public final Function0<Unit> negativeCallback;

    /**
     * @param negativeCallback to invoke
     */
    public NegativeCallbackListener(Function0<Unit> negativeCallback) {
        this.negativeCallback = negativeCallback;
    }

    /**
     * The dialog is not closed here; it relies on the dialog's own default behaviour. A null
     * callback fails the not-null check before it is invoked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Function0<Unit> callback = negativeCallback;
        Intrinsics.checkNotNullParameter(callback, "$negativeCallback");
        callback.invoke();
    }
}
