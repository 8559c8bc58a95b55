/*
 * Dialog button listener that stops the issue item's running work when the item is not selected,
 * cellular use is allowed and the work is still running.
 */
package app.dispatch2;

import android.content.DialogInterface;

import app.library3.IssueItem;

public final class StartDialogListener implements DialogInterface.OnClickListener {

    public final IssueItem settings;

    public StartDialogListener(IssueItem settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        IssueItem settings = this.settings;
        // After WifiAccessConfirmListener sets isSelected, this condition fails and stop is
        // skipped.
        if (!settings.isSelected && app.core.NetworkUtils.isCellularAllowed() && settings.isRunning()) {
            settings.stop();
        }
    }

}
