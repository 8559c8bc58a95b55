/*
 * Dialog button handler shared through two preset instances that differ only in the mode value
 * they carry.
 */
package app.library2;

import android.content.DialogInterface;

/**
 * Both modes just dismiss the dialog.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public static final DialogButtonListener dismissOnly = new DialogButtonListener(0);
    public static final DialogButtonListener dismissAndLog = new DialogButtonListener(1);
    /**
     * 0 for dismissOnly and 1 for dismissAndLog; any value other than 0 takes the default branch.
     */
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;

            default:
                dialog.dismiss();
                return;
        }
    }

    public DialogButtonListener(int mode) {
        this.mode = mode;
    }
}
