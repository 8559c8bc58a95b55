/*
 * Both kinds only dismiss the dialog and ignore which button was pressed, so the two shared
 * instances behave alike.
 */
package app.ixnotor;

import android.content.DialogInterface;

import app.devicemanagement.DeviceManagementFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * UnsubscribeListener uses this instance for its No button.
     */
    public static final DismissClickListener DISMISS_ONLY = new DismissClickListener(0);
    public static final DismissClickListener DISMISS_ALT = new DismissClickListener(1);
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                int requestCode = IxnotorFragment.INITIAL_STATE;
                dialog.dismiss();
                return;
            }
            default: {
                DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
                dialog.dismiss();
                return;
            }
        }
    }

    public DismissClickListener(int kind2) {
        this.kind = kind2;
    }
}
