/*
 * Clears the given TrialPresenter's subscriptions whenever its dialog closes, for any reason.
 */
package app.trial;

import android.content.DialogInterface;

public final class OwnerDismissListener implements DialogInterface.OnDismissListener {
    public final TrialPresenter owner;

    public OwnerDismissListener(TrialPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.dispose();
    }
}
