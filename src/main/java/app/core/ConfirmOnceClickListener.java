/*
 * Handles the Cancel button of ErrorDialogPresenter's dialog. On the first press seen through the
 * shared ClickFlag, it dismisses the dialog and fires the presenter's dismiss callback if one is
 * set.
 */
package app.core;

import android.content.DialogInterface;

public final class ConfirmOnceClickListener implements DialogInterface.OnClickListener {
    public final ClickFlag flag;
    public final ErrorDialogPresenter owner;

    public ConfirmOnceClickListener(ClickFlag clickFlag, ErrorDialogPresenter errorDialogPresenter) {
        this.flag = clickFlag;
        this.owner = errorDialogPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ClickFlag flag = this.flag;
        DialogBase owner = this.owner;
        // The shared flag makes sure only the first button press of the dialog is handled
        if (!(Boolean) flag.value) {
            // The flag is set before dismissing, so any later press that reaches this check is
            // ignored.
            flag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            DialogBase.DismissCallback dismissCallback = owner.dismissCallback();
            // With no registered dismiss callback, the press only closes the dialog.
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
        }
    }
}
