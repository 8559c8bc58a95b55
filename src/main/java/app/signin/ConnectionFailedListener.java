/*
 * Handles failed Google API client connections for a SignInResolver. It makes one resolution
 * attempt by launching the resolution intent from the activity, and otherwise shows the error
 * message and marks the resolver as no longer connecting.
 */
package app.signin;

import android.app.Activity;
import android.content.IntentSender;

import logging.Logger;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ConnectionFailedListener
implements GoogleApiClient.OnConnectionFailedListener {
    public final Activity activity;
    public final SignInResolver resolver;

    public ConnectionFailedListener(SignInResolver signInResolver, Activity activity) {
        this.resolver = signInResolver;
        this.activity = activity;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        SignInResolver resolver = this.resolver;
        Activity activity = this.activity;
        // With no client, onClientMissing is called and the result is not inspected.
        if (resolver.getApiClient() == null) {
            resolver.onClientMissing();
        } else if (!resolver.resolvingError && result.hasResolution()) {
            try {
                resolver.resolvingError = true;
                // The outcome returns to the activity's onActivityResult under request code 3215.
                activity.startIntentSenderForResult(result.getResolution().getIntentSender(), 3215, null, 0, 0, 0);
            }
            catch (IntentSender.SendIntentException sendIntentException) {
                Logger.error(sendIntentException);
                resolver.resolvingError = false;
                resolver.callback.onFailure();
            }
            catch (Throwable throwable) {
                resolver.resolvingError = false;
                Logger.error(throwable);
            }
        } else {
            resolver.showError(result.getErrorMessage());
            resolver.connecting = false;
        }
    }
}
