/*
 * Button handler for the trial-ineligibility dialog that only dismisses it. Dismissal then fires
 * that dialog's dismiss listener, which clears the presenter's subscriptions.
 */
package app.trial;

import android.content.DialogInterface;

import java.util.Objects;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final TrialPresenter owner;

    public CancelClickListener(TrialPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final TrialPresenter owner = this.owner;
        Objects.requireNonNull(owner);
        dialog.dismiss();
    }
}
