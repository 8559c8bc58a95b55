/*
 * Reacts to a failed authorization request for its DeviceAuthorizer owner: it logs the error,
 * hides progress, and picks a message by whether the failure was an IOException. A silent
 * authorizer cancels without any UI. Otherwise a connection error gets a non-cancelable
 * retry/cancel dialog and any other error goes to showError. The email, cid and region captured at
 * construction are what the retry button replays.
 */
package app.auth;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import java.io.IOException;

public final class AuthErrorHandler implements io.reactivex.functions.Consumer {
    public final DeviceAuthorizer owner;
    public final String email;
    public final String cid;
    public final String region;

    @Override
    public final void accept(Object obj) {
        DeviceAuthorizer owner = this.owner;
        String email = this.email;
        String cid = this.cid;
        String region = this.region;
        Throwable error = (Throwable) obj;
        timber.log.Timber.e(error);
        owner.hideProgress();
        // Only IOException and its subclasses count as connection problems; every other throwable
        // is reported as an authorization failure.
        boolean isConnectionError = error instanceof IOException;
        String string;
        if (isConnectionError) {
            string = owner.context.getString(R.string.error_connection);
        } else {
            string = owner.context.getString(R.string.error_user_authorization);
        }
        // Silent mode is checked before the error kind, so neither kind of error shows UI when the
        // owner is silent.
        if (owner.silent) {
            new AuthorizationException(string, error);
            owner.cancelAuthorization();
        } else if (isConnectionError) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            AlertDialog.Builder params = builder;
            params.setMessage(string);
            // Because the dialog is not cancelable, it closes only through its buttons: retry, or
            // cancel, which cancels the authorization through DialogClickListener mode 0.
            params.setCancelable(false);
            builder.setPositiveButton(owner.context.getString(R.string.btn_retry), new RetryClickListener(owner, email, cid, region));
            builder.setNegativeButton(owner.context.getString(R.string.btn_cancel), new DialogClickListener(owner, 0));
            builder.show();
        } else {
            owner.showError(string);
        }
    }

    public AuthErrorHandler(DeviceAuthorizer owner, String email, String cid, String region) {
        this.owner = owner;
        this.email = email;
        this.cid = cid;
        this.region = region;
    }
}
