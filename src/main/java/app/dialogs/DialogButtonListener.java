/*
 * Provides stateless click listeners for dialog buttons. Kind 0 cancels the dialog and any other
 * kind dismisses it; the two shared instances cover both cases.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Dismissing, unlike cancelling, does not trigger the dialog's cancel listener.
     */
    public static final DialogButtonListener DISMISS_LISTENER  = new DialogButtonListener(1);
    /**
     * A listener for buttons that cancel the dialog.
     */
    public static final DialogButtonListener INSTANCE = new DialogButtonListener(0);

    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.cancel();
                break;
            default:
                dismiss(dialog);
                break;
        }
    }

    private static void dismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
