/*
 * A dialog button handler that records the click, reports a failed result with no service, and
 * then opens the authorization page in the router fragment of the authorizer's context.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.ClickFlag;
import app.navigation.PageNavigator;

/**
 * Sign in on the device-error dialog: the check ends as failed and the sign-in screen opens.
 */
public final class SignInClickListener implements DialogInterface.OnClickListener {
    public final DeviceAuthorizer authorizer;
    public final ClickFlag<Boolean> clicked;

    public SignInClickListener(DeviceAuthorizer authorizer, ClickFlag<Boolean> clicked) {
        this.authorizer = authorizer;
        this.clicked = clicked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        clicked.value = true;
        // notifyResult runs before showAuthorization, so the failed result goes out before the
        // sign-in page is opened.
        authorizer.notifyResult(false, null);
        authorizer.navigator.showAuthorization(PageNavigator.routerFragmentOf(authorizer.context));
    }
}
