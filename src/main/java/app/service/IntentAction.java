/*
 * Base dialog click listener: subclasses supply execute, which runs before the dialog is
 * dismissed, whichever button was pressed.
 */
package app.service;

import android.content.DialogInterface;

/**
 * A dialog button that runs its action, then closes the dialog.
 */
public abstract class IntentAction implements DialogInterface.OnClickListener {

    public abstract void execute();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        execute();
        dialog.dismiss();
    }
}
