/*
 * A dialog Yes handler: it marks the answer true, turns on internal-memory use in connectivity,
 * and then reports the result with the authorizer's service.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.ClickFlag;

/**
 * Yes to keeping downloads in internal memory: the choice is stored, and the authorization result
 * goes out.
 */
public final class UseInternalMemoryYesListener implements DialogInterface.OnClickListener {
    public final DeviceAuthorizer authorizer;
    public final ClickFlag<Boolean> answeredYes;
    public final boolean signIn;

    public UseInternalMemoryYesListener(DeviceAuthorizer authorizer, ClickFlag<Boolean> answeredYes, boolean signIn) {
        this.authorizer = authorizer;
        this.answeredYes = answeredYes;
        this.signIn = signIn;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        answeredYes.value = true;
        // The setting is stored before notifyResult, so whatever acts on the result already finds
        // internal memory enabled.
        authorizer.connectivity.setUseInternalMemory(true);
        authorizer.notifyResult(signIn, authorizer.service);
    }
}
