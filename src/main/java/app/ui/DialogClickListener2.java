/*
 * Groups two dialog click handlers, chosen by kind. Kind 0 turns tracking opt-in off for an
 * AccountsFragment target and closes the dialog. Any other kind cancels the dialog and then the
 * target DeviceAuthorizer.
 */
package app.ui;

import android.content.DialogInterface;

import app.webviewer.BaseControllerFragment;
import app.auth.DeviceAuthorizer;
import app.di3.AppComponent;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    // Selects which of the grouped click handlers runs.
    public final int kind;

    /**
     * Each branch casts this to its own type, so it must match kind; otherwise the cast throws
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                BaseControllerFragment activity = (AccountsFragment) this.target;
                AppComponent.getInstance().tracker.setOptIn(false);
                if (!activity.isFinishing()) {
                    dialogInterface.dismiss();
                }
                return;
            }
            default: {
                DeviceAuthorizer authorizer = (DeviceAuthorizer) this.target;
                dialogInterface.cancel();
                authorizer.cancel();
                return;
            }
        }
    }

    public DialogClickListener2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
