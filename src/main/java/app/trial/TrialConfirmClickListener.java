/*
 * Positive-button handler for the trial confirmation dialog that TrialEligibilityConsumer builds.
 * It keeps the presenter and the eligibility response, and a click dismisses the dialog.
 */
package app.trial;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.Objects;

public final class TrialConfirmClickListener implements DialogInterface.OnClickListener {
    public final TrialPresenter owner;
    public final TrialEligibilityResponse response;

    public TrialConfirmClickListener(TrialPresenter owner, Subscription subscription, TrialEligibilityResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrialPresenter owner = this.owner;
        TrialEligibilityResponse response = this.response;
        // A null presenter throws NullPointerException before the dialog is dismissed.
        Objects.requireNonNull(owner);
        dialog.dismiss();
        String promoCode = response.promoCode;
    }
}
