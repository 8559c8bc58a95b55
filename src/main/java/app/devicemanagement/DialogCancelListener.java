/*
 * Shared, stateless cancel listener that dismisses the dialog it is attached to when that dialog
 * is cancelled.
 */
package app.devicemanagement;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    public DialogCancelListener() {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DeviceManagementFragment.Companion deviceManagementFragment = DeviceManagementFragment.Companion;
        dialogInterface.dismiss();
    }
}
