/*
 * A dialog button listener that closes the dialog first, then runs the confirm action when one was
 * given.
 */
package app.radio2;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final Runnable onConfirm;

    public ConfirmClickListener(Runnable onConfirm) {
        super();
        this.onConfirm = onConfirm;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Runnable onConfirm = this.onConfirm;
        dialogInterface.dismiss();
        if (onConfirm != null) {
            // Any button runs the action; the button index is not checked.
            onConfirm.run();
        }
    }
}
