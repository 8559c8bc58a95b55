/*
 * Facebook sign-in provider built on the SDK's LoginManager. startLogin creates a CallbackManager,
 * then either refreshes an existing access token or falls back to login, which registers a result
 * callback and asks for the email permission. startSignIn asks for the publish permission instead.
 * A token from either flow goes to AbstractAuthProvider.startAuthRequest, with signup or sharing
 * intent. The hosting activity must forward its results to handleActivityResult, which reaches the
 * SDK only while callbackManager is set.
 */
package app.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.books.ExternalSystemsManager;
import app.di3.AppComponent;
import app.auth2.LoginProvider;

public final class FacebookAuthProvider implements LoginProvider {
    /**
     * Created by startLogin and startSignIn. The login flow's callbacks clear it once a result
     * arrives, and after that handleActivityResult ignores results.
     */
    public CallbackManager callbackManager;
    /**
     * Starts true; setLoggedIn overwrites it and isEnabled reports it.
     */
    public boolean enabled = true;

    /**
     * Expects startLogin to have created callbackManager already, because the result callback is
     * registered on it.
     */
    public final void login(final Activity activity, final Service service, final boolean forceSignUp, final String text, final ProviderCallback providerCallback) {
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Cleared before the auth request, so later activity results are not fed to this
                // finished login.
                FacebookAuthProvider.this.callbackManager = null;
                // Sends the token with signup intent and the caller's forceSignUp flag.
                AbstractAuthProvider.startAuthRequest(service, "facebook", loginResult.getAccessToken().getToken(), ExternalSystemsManager.AccountIntent.signup, forceSignUp, providerCallback);
            }

            @Override
            public void onCancel() {
                // A cancel only drops the manager; providerCallback is not told.
                FacebookAuthProvider.this.callbackManager = null;
            }

            @Override
            public void onError(FacebookException facebookException) {
                FacebookAuthProvider.this.callbackManager = null;
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("Facebook SDK");
                logger.w(facebookException);
                // A stale session makes the SDK refuse authorization: log out and start over
                if ((facebookException instanceof FacebookAuthorizationException) && AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                    // Restarting through startLogin creates a new CallbackManager. logOut has
                    // cleared the current token, so startLogin goes straight to login.
                    FacebookAuthProvider.this.startLogin(activity, service, forceSignUp, text, providerCallback);
                } else {
                    // Any other error ends the flow with the SDK's message.
                    providerCallback.onError(facebookException.getMessage());
                }
            }
        });
        List<String> arrayList = new ArrayList<>();
        arrayList.add("email");
        // Asks only for the email read permission. The result arrives through handleActivityResult
        // and the callback registered above.
        LoginManager.getInstance().logInWithReadPermissions(activity, arrayList);
    }

    @Override
    public final String getId() {
        return "facebook";
    }

    @Override
    public final int getOrder() {
        // Returns a color resource id, as getTitleRes, getDescriptionRes and getRequestCode below
        // also do.
        return R.color.facebook_color;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setLoggedIn(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final String getTitle() {
        return AppComponent.getInstance().appContext.getString(R.string.auth_facebook);
    }

    @Override
    public final String getSubtitle() {
        return AppComponent.getInstance().appContext.getString(R.string.onboarding_authorization_facebook);
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_facebook;
    }

    @Override
    public final int getTitleRes() {
        return R.color.fb_color_blue;
    }

    @Override
    public final int getDescriptionRes() {
        return R.color.fb_color_blue;
    }

    @Override
    public final String getSummary(Context context) {
        return context.getString(R.string.onboarding_authorization_facebook_content_description);
    }

    @Override
    public final int getButtonRes() {
        return R.drawable.ic_facebook_icon;
    }

    @Override
    public final int getRequestCode() {
        return R.color.white;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Copied to a local so that the null check and the call see the same reference, even if a
        // callback clears the field.
        CallbackManager callbackManager2 = this.callbackManager;
        if (callbackManager2 != null) {
            callbackManager2.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final io.reactivex.disposables.Disposable startLogin(final Activity activity, final Service service, final boolean forceSignUp, final String text, final ProviderCallback providerCallback) {
        // SDK debug logging follows the current user's debug setting.
        FacebookSdk.setIsDebugEnabled(AppComponent.getInstance().getUser().isDebugEnabled());
        // A new manager is created for each attempt, and login registers its callback on this one.
        this.callbackManager = CallbackManager.Factory.create();
        // With an existing token, no login screen is shown: the token is refreshed and sent on. If
        // the refresh fails, the session is logged out and a full login starts.
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                @Override
                public void OnTokenRefreshed(AccessToken accessToken) {
                    AbstractAuthProvider.startAuthRequest(service, "facebook", accessToken.getToken(), ExternalSystemsManager.AccountIntent.signup, forceSignUp, providerCallback);
                }

                @Override
                public void OnTokenRefreshFailed(FacebookException facebookException) {
                    LoginManager.getInstance().logOut();
                    FacebookAuthProvider.this.login(activity, service, forceSignUp, text, providerCallback);
                }
            });
        } else {
            login(activity, service, forceSignUp, text, providerCallback);
        }
        // Returns null, because nothing here is disposable; callers receive a null Disposable.
        return null;
    }

    /**
     * Leaves the SDK session as it is; only the failure paths in this class call
     * LoginManager.logOut.
     */
    @Override
    public final void logout() {
    }

    @Override
    public final io.reactivex.disposables.Disposable startSignIn(final Activity activity, final Service service, final ProviderCallback providerCallback) {
        FacebookSdk.setIsDebugEnabled(AppComponent.getInstance().getUser().isDebugEnabled());
        this.callbackManager = CallbackManager.Factory.create();
        // Unlike startLogin, always goes through the login screen. On success it sends the token
        // with sharing intent and forceSignUp set to true.
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            // A cancel is ignored and the callback manager is kept, unlike in login.
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                AbstractAuthProvider.startAuthRequest(service, "facebook", loginResult.getAccessToken().getToken(), ExternalSystemsManager.AccountIntent.sharing, true, providerCallback);
            }

            @Override
            public void onError(FacebookException facebookException) {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("Facebook SDK");
                logger.w(facebookException);
                if ((facebookException instanceof FacebookAuthorizationException) && AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                    // The retry re-enters startSignIn, which creates a new manager and registers a
                    // fresh callback.
                    FacebookAuthProvider.this.startSignIn(activity, service, providerCallback);
                } else {
                    providerCallback.onError(facebookException.getMessage());
                }
            }
        });
        List<String> arrayList = new ArrayList<>();
        arrayList.add("publish_actions");
        LoginManager.getInstance().logInWithPublishPermissions(activity, arrayList);
        return null;
    }
}
