/*
 * Guards the retry action with the shared flag. The first click on any button sharing that flag
 * sets it, dismisses the dialog and calls retry; every later click does nothing.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Handles the retry button of the error dialog; shares the dialog's ClickFlag so only one action
 * runs per dialog.
 */
public final class RetryOnceClickListener implements DialogInterface.OnClickListener {
    public final ClickFlag flag;
    public final ErrorDialogPresenter owner;
    public final int kind;

    public RetryOnceClickListener(ClickFlag clickFlag, ErrorDialogPresenter errorDialogPresenter, int kind) {
        this.flag = clickFlag;
        this.owner = errorDialogPresenter;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // flag.value must already hold a Boolean; a null there throws on unboxing.
        if (!(Boolean) flag.value) {
            flag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            owner.retry();
        }
    }
}
