/*
 * Stateless dialog button listener, shared through INSTANCE, that dismisses the dialog whatever
 * button index is passed.
 */
package app.dispatch2;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Class activityClass = BaseActivity.activityClass;
        dialogInterface.dismiss();
    }

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();
}
