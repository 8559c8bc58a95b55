/*
 * A dialog button handler holding the authorizer and the flag shared with the other handlers. It
 * marks the flag, reports failure, then opens feedback from the authorizer's activity.
 */
package app.auth;

import android.app.Activity;
import android.content.DialogInterface;

import app.core.ClickFlag;
import app.navigation.PageNavigator;
import feedback.FeedbackHelper;

/**
 * Feedback on the device-error dialog: the check ends as failed and the feedback mail opens,
 * addressed to the app's support address.
 */
public final class FeedbackClickListener implements DialogInterface.OnClickListener {
    public final DeviceAuthorizer authorizer;
    public final ClickFlag<Boolean> clicked;

    public FeedbackClickListener(DeviceAuthorizer authorizer, ClickFlag<Boolean> clicked) {
        this.authorizer = authorizer;
        this.clicked = clicked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        clicked.value = true;
        // The failure is reported before feedback opens, so the check is finished even if no
        // activity is found.
        authorizer.notifyResult(false, null);
        Activity activity = PageNavigator.unwrapActivity(authorizer.context);
        // The authorizer's context is unwrapped to an activity. If none is found, only the failure
        // is reported and no feedback screen opens.
        if (activity != null) {
            FeedbackHelper.open(activity, null);
        }
    }
}
