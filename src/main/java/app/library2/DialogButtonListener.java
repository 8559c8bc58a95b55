package app.library2;

import android.content.DialogInterface;

import app.popup.PopupDialog;

/**
 * Both modes end by dismissing the dialog; mode 1 also reads PopupDialog.Settings.theme, whose
 * value is unused.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public static final DialogButtonListener dismissOnly = new DialogButtonListener(0);
    public static final DialogButtonListener dismissAndLog = new DialogButtonListener(1);
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;

            default:
                // value is not used
                final int theme = PopupDialog.Settings.theme;
                dialog.dismiss();
                return;
        }
    }

    public DialogButtonListener(int mode) {
        this.mode = mode;
    }
}
