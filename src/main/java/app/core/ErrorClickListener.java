/*
 * Button counterpart of ErrorCancelListener, with the same two kinds. Kind 0 runs the ErrorEvent's
 * negative callback whichever button this listener is attached to. Any other kind dismisses the
 * dialog and calls the DeviceAuthorizer's dismiss callback if it has one. The button index passed
 * in is ignored.
 */
package app.core;

import android.content.DialogInterface;

import app.auth.DeviceAuthorizer;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ErrorClickListener implements DialogInterface.OnClickListener{
    public final Object target;
    public final int kind;

    public ErrorClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(kind) {
            case 0: {
                ErrorEvent event = (ErrorEvent) target;

                Intrinsics.checkNotNullParameter(event, "$this_showDialog");
                // Kind 0 does not call dismiss itself; running the callback, if present, is its
                // only effect.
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
