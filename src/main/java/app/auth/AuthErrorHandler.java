package app.auth;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import java.io.IOException;

public final class AuthErrorHandler implements bp.e {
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
        cv.a_2.a(error);
        owner.hideProgress();
        // Only IOException is treated as a connection error; that alone gets the retry dialog.
        boolean isConnectionError = error instanceof IOException;
        String string;
        if (isConnectionError) {
            string = owner.context.getString(R.string.error_connection);
        } else {
            string = owner.context.getString(R.string.error_user_authorization);
        }
        // Silent mode shows no UI and cancels instead.
        if (owner.silent) {
            // The exception is built but never thrown; it only carries the message.
            new AuthorizationException(string, error);
            owner.cancelAuthorization();
        } else if (isConnectionError) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            AlertController.AlertParams params = builder.P;
            params.f = string;
            // The dialog cannot be dismissed by tapping outside, so the user must pick retry or
            // cancel.
            params.m = false;
            builder.h(owner.context.getString(R.string.btn_retry), new RetryClickListener(owner, email, cid, region));
            builder.e(owner.context.getString(R.string.btn_cancel), new AuthorizerDialogListener(owner, 0));
            builder.l();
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
