/*
 * Runs a Google sign-in as a small state machine kept in public fields: startLogin records the
 * service, the sign-up flag and the caller's ProviderCallback and marks the attempt as connecting.
 * The attempt then ends along one of three paths, each of which clears connecting and takes the
 * callback out of its field before using it: showError reports a message, onTokenReceived forwards
 * the token to AbstractAuthProvider.startAuthRequest, and a non-OK resolution result tells a
 * cancellable callback onCancel. As the callback is cleared on first use, each attempt reports at
 * most once.
 */
package app.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.google.android.gms.common.api.GoogleApiClient;

import app.auth2.LoginProvider;
import app.books.ExternalSystemsManager;
import app.di3.AppComponent;

/**
 * Google sign-in. The Google API client resolves its connection errors through the activity
 * (request code 3215); a token it yields is sent to the server like the other external logins.
 */
public class SignInResolver implements LoginProvider {
    /**
     * Also returned by getRequestCode; handleActivityResult ignores results carrying any other
     * request code.
     */
    public static final int RC_RESOLVE = 3215;

    /** Told when a sign-in ends without a token. */
    public interface Callback {
        void onFailure();
    }

    /**
     * When null, startLogin and an OK resolution result end the attempt through onClientMissing;
     * logout sets it to null.
     */
    public GoogleApiClient apiClient;
    /**
     * Set by startLogin so that onFailure ends the attempt with the default error message.
     */
    public Callback callback;
    /**
     * The caller of the running attempt; null once the attempt has reported, which blocks a second
     * report.
     */
    public ProviderCallback providerCallback;
    public Service service;
    /**
     * Read by isEnabled and written by setLoggedIn; starts as true.
     */
    public boolean enabled = true;
    /**
     * Cleared at each start and after each resolution result.
     */
    public boolean resolvingError;
    public boolean connecting;
    /**
     * Sent to the server along with the token; startSignIn always sets it to true.
     */
    public boolean forceSignUp;

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    /** Without a client no sign-in can run: it ends as failed. */
    public void onClientMissing() {
        connecting = false;
        showError(null);
    }

    public void showError(String message) {
        connecting = false;
        ProviderCallback providerCallback = this.providerCallback;
        // Cleared before the call, so a callback that starts a new sign-in from onError keeps its
        // new callback, and a second error is not reported.
        this.providerCallback = null;
        if (providerCallback != null) {
            // With no message the localized auth_google_unavailable string is used, which needs
            // AppComponent.getInstance() to be non-null.
            providerCallback.onError(message != null ? message : AppComponent.getInstance().appContext.getString(R.string.auth_google_unavailable));
        }
    }

    /** A token from the Google account goes to the server, which answers with the auth key. */
    public void onTokenReceived(String token) {
        connecting = false;
        ProviderCallback providerCallback = this.providerCallback;
        this.providerCallback = null;
        if (providerCallback != null) {
            // The token goes out under the id "google" with AccountIntent.signup whatever the
            // caller asked, and forceSignUp from startLogin rides along; with no waiting callback
            // the token is dropped.
            AbstractAuthProvider.startAuthRequest(service, "google", token, ExternalSystemsManager.AccountIntent.signup, forceSignUp, providerCallback);
        }
    }

    @Override
    public io.reactivex.disposables.Disposable startLogin(Activity activity, Service service, boolean forceSignUp, String text, final ProviderCallback providerCallback) {
        this.service = service;
        this.forceSignUp = forceSignUp;
        // Replaces any earlier attempt's callback without telling it.
        this.providerCallback = providerCallback;
        this.callback = () -> showError(null);
        resolvingError = false;
        connecting = true;
        // With no client the attempt fails at once, reporting through showError before this method
        // returns.
        if (getApiClient() == null) {
            onClientMissing();
        }
        // No Disposable is handed back, so the caller has nothing to dispose.
        return null;
    }

    @Override
    public io.reactivex.disposables.Disposable startSignIn(Activity activity, Service service, ProviderCallback providerCallback) {
        // A sign-in is a login with forceSignUp true and no extra text.
        return startLogin(activity, service, true, null, providerCallback);
    }

    /** The result of a resolution: a cancelled one ends the sign-in, any other tries again. */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results meant for other providers pass through untouched.
        if (requestCode != RC_RESOLVE) {
            return;
        }
        resolvingError = false;
        // Any code other than RESULT_OK, including RESULT_CANCELED, counts as a cancellation.
        if (resultCode != Activity.RESULT_OK) {
            connecting = false;
            ProviderCallback providerCallback = this.providerCallback;
            this.providerCallback = null;
            // A callback that is not a CancellableProviderCallback is cleared without being told
            // anything.
            if (providerCallback instanceof CancellableProviderCallback) {
                ((CancellableProviderCallback) providerCallback).onCancel();
            }
        } else if (getApiClient() == null) {
            onClientMissing();
        }
    }

    @Override
    public void logout() {
        // With the client cleared, the next startLogin fails at once through onClientMissing.
        apiClient = null;
    }

    @Override
    public String getId() {
        return "google";
    }

    @Override
    public int getOrder() {
        return R.color.google_color;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setLoggedIn(boolean enabled) {
        // Stores the flag that isEnabled returns.
        this.enabled = enabled;
    }

    @Override
    public String getTitle() {
        return AppComponent.getInstance().appContext.getString(R.string.auth_google);
    }

    @Override
    public String getSubtitle() {
        return AppComponent.getInstance().appContext.getString(R.string.onboarding_authorization_google);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_google;
    }

    @Override
    public int getTitleRes() {
        return R.color.google_color;
    }

    @Override
    public int getDescriptionRes() {
        return R.color.google_color;
    }

    @Override
    public String getSummary(Context context) {
        return context.getString(R.string.onboarding_authorization_google_content_description);
    }

    @Override
    public int getButtonRes() {
        return R.drawable.ic_google;
    }

    @Override
    public int getRequestCode() {
        return RC_RESOLVE;
    }
}
