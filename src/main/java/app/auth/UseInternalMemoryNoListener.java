/*
 * A dialog No handler: it records the answer as false and reports the result with the authorizer's
 * current service, leaving the storage setting as it was.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.ClickFlag;

/**
 * No to internal memory: nothing is stored, and the authorization result goes out all the same.
 */
public final class UseInternalMemoryNoListener implements DialogInterface.OnClickListener {
    public final DeviceAuthorizer authorizer;
    public final ClickFlag<Boolean> answeredYes;
    public final boolean signIn;

    public UseInternalMemoryNoListener(DeviceAuthorizer authorizer, ClickFlag<Boolean> answeredYes, boolean signIn) {
        this.authorizer = authorizer;
        this.answeredYes = answeredYes;
        this.signIn = signIn;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        answeredYes.value = false;
        // signIn is passed through unchanged, so both a sign-in and a plain check report their
        // result the same way the Yes handler does.
        authorizer.notifyResult(signIn, authorizer.service);
    }
}
