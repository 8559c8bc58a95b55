/*
 * A dialog button listener that dismisses the dialog on any button. Its three shared instances
 * differ only in kind, and every branch makes the same dismiss call.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener DISMISS_DEFAULT = new DialogDismissListener(0);
    public static final DialogDismissListener DISMISS_ALTERNATE = new DialogDismissListener(1);
    public static final DialogDismissListener DISMISS_LAST = new DialogDismissListener(2);

    /**
     * Chooses a switch branch; all branches currently behave the same.
     */
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }

    public DialogDismissListener(int i) {
        this.kind = i;
    }
}
