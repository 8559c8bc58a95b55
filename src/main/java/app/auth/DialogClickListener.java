/*
 * A dialog button handler whose mode selects the target. Mode 0 cancels the dialog and then the
 * DeviceAuthorizer's authorization. Any other mode dismisses the dialog and clears the
 * dialog-shown flag on the fragment's view model.
 */
package app.auth;

import android.content.DialogInterface;

import app.hub3.PublicationDetailsFragment;
import app.publications.hub.PublicationViewModel;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /** The OK button of an error dialog, which only closes it. */
    public static final DialogInterface.OnClickListener INSTANCE = (dialog, which) -> dialog.dismiss();

    public final int mode;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                {
                    DeviceAuthorizer authorizer = (DeviceAuthorizer) target;
                    // cancel(), unlike dismiss(), also fires any cancel listener set on the
                    // dialog, and it does so before the authorization is cancelled.
                    dialogInterface.cancel();
                    authorizer.cancelAuthorization();
                    return;
                }
            default:
                {
                    PublicationDetailsFragment fragment = (PublicationDetailsFragment) target;
                    dialogInterface.dismiss();
                    PublicationViewModel viewModel = fragment.viewModel;
                    // Resetting the flag keeps the view model's record in step with the dialog
                    // being closed.
                    viewModel.setDialogShown(false);
                    return;
                }
        }
    }

    public DialogClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
