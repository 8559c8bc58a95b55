/*
 * Dialog cancel listener that forwards the cancel to the stored callback's onCancel.
 */
package app.signin;

import android.content.DialogInterface;

import app.auth2.LoginProvider.CancellableProviderCallback;
import app.auth2.LoginProvider.ProviderCallback;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackCancelListener implements DialogInterface.OnCancelListener {
    public final ProviderCallback callback;

    public CallbackCancelListener(ProviderCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The callback must implement CancellableProviderCallback; any other ProviderCallback
        // causes a ClassCastException when the dialog is cancelled.
        ProviderCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        ((CancellableProviderCallback)callback).onCancel();
    }
}
