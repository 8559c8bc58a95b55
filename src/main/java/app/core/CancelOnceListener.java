/*
 * Cancel handler that shares a ClickFlag with the error dialog's buttons. On the first cancel it
 * marks the flag and calls the presenter's dismiss callback, if there is one.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Handles back or an outside tap on the error dialog like its cancel button; shares the dialog's
 * ClickFlag so only one action runs per dialog.
 */
public final class CancelOnceListener implements DialogInterface.OnCancelListener {
    public final ClickFlag flag;
    public final ErrorDialogPresenter owner;

    public CancelOnceListener(ClickFlag clickFlag, ErrorDialogPresenter errorDialogPresenter) {
        this.flag = clickFlag;
        this.owner = errorDialogPresenter;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // flag must hold a Boolean; a null value throws on unboxing.
        if (!(Boolean) flag.value) {
            flag.value = Boolean.TRUE;
            // With no callback the flag is still set, so later clicks on this dialog do nothing.
            DialogBase.DismissCallback dismissCallback = owner.dismissCallback();
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
        }
    }
}
