/*
 * Responds to a dialog being cancelled in one of two ways picked by kind. Kind 0 treats target as
 * an ErrorEvent and runs its negative action's callback, if any. Any other kind treats target as a
 * DeviceAuthorizer, dismisses the dialog, and calls the authorizer's dismiss callback when one is
 * set.
 */
package app.core;

import android.content.DialogInterface;

import app.auth.DeviceAuthorizer;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ErrorCancelListener implements DialogInterface.OnCancelListener{
    public final Object target;
    public final int kind;

    public ErrorCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch(kind) {
            case 0: {
                ErrorEvent event = (ErrorEvent) target;

                Intrinsics.checkNotNullParameter(event, "$this_showDialog");
                // negativeAction itself must be non-null; only its callback may be absent.
                Runnable runnable = event.negativeAction.callback;
                if (runnable != null)
                    runnable.run();

                break;
            }
            default: {
                DeviceAuthorizer host = (DeviceAuthorizer) target;
                Objects.requireNonNull(host);
                dialog.dismiss();
                DialogBase.DismissCallback callback = host.dismissCallback();
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        }
    }
}
