/*
 * Cancel listener that hides the dialog fragment's progress dialog and then forwards the cancel to
 * an optional wrapped listener.
 */
package app.webviewer;

import android.content.DialogInterface;

public final class HideProgressOnCancelListener implements DialogInterface.OnCancelListener {
    public final BaseDialogFragment activity;
    public final DialogInterface.OnCancelListener cancelListener;

    public HideProgressOnCancelListener(BaseDialogFragment baseDialogFragment, DialogInterface.OnCancelListener onCancelListener) {
        this.activity = baseDialogFragment;
        this.cancelListener = onCancelListener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseDialogFragment baseDialogFragment = this.activity;
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        int noResultCode = BaseDialogFragment.NO_RESULT_CODE;
        // Hiding comes first, so the wrapped listener runs with the progress dialog already
        // hidden; a null wrapped listener just skips the forwarding.
        baseDialogFragment.hideProgressDialog();
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
