/*
 * Holds no state, so one shared instance serves every dialog; a click only dismisses the dialog it
 * came from.
 */
package alerts;

import android.content.DialogInterface;

/**
 * Stateless singleton for a dialog's cancel button: it only closes the dialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
