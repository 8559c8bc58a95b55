/*
 * Base class for login providers that sign the user in through an external authorization page.
 * requestAuthKey fetches a token and a request key from the service in parallel, pairs them, and
 * hands the pair on the main thread to UrlOpenConsumer along with the sign-in options. startLogin
 * asks for the signup intent, while startSignIn asks for the sharing intent and always links to
 * the current account. buildAuthUri builds the page address, and showAuthDialog hosts it in an
 * AuthDialog whose listener reports back to the ProviderCallback. startAuthRequest separately
 * exchanges keys through ExternalAuthApi and sends the JSON reply to DispatchConsumer kind 0.
 */
package app.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.auth2.AuthDialog;
import app.auth2.LoginProvider;
import app.books.ExternalSystemsManager;
import app.dispatch2.DeferredActionRunnable;
import app.download.ResourceEntry;
import app.net.ResponseMapper;
import app.service2.ExternalAuthApi;

import io.reactivex.disposables.Disposable;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class AbstractAuthProvider
implements LoginProvider {
    /**
     * Starts true in the constructor; written only by setLoggedIn and read by isEnabled.
     */
    public boolean enabled;
    /**
     * Read by AuthDialogListener: when set and the callback is refreshable, cancelling or
     * finishing the dialog refreshes the service instead of reporting an error or a cancel.
     */
    public boolean fromLibrary;
    public final String id;
    public final String onboardingTitle;
    public final String title;

    /**
     * Title and onboardingTitle must be non-null, but id is not checked and is sent as the
     * provider query parameter by buildAuthUri.
     */
    public AbstractAuthProvider(String id, String title, String onboardingTitle) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onboardingTitle, "onboardingTitle");
        this.id = id;
        this.title = title;
        this.onboardingTitle = onboardingTitle;
        this.enabled = true;
    }

    /**
     * The reply is observed on the main thread; DispatchConsumer kind 0 turns a JSON body into
     * onResult or onError, and ConsumerDispatcher kind 0 takes stream errors. Dispose the returned
     * handle to drop a late reply.
     */
    public static final Disposable startAuthRequest(Service service, String requestKey, String authKey, ExternalSystemsManager.AccountIntent type, boolean linkToCurrentAccount, LoginProvider.ProviderCallback callback) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callback, "callback");
        return ExternalAuthApi.authorizeToken(service, requestKey, authKey, type.name(), linkToCurrentAccount).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchConsumer(callback, 0), new ConsumerDispatcher(callback, 0));
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final String getSubtitle() {
        return this.onboardingTitle;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    /**
     * Does nothing here; subclasses that launch their own activities can override it to read the
     * result.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void setLoggedIn(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Disposable startLogin(Activity activity, Service service, boolean linkToCurrentAccount, String command, LoginProvider.ProviderCallback providerCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(service, "service");
        // New logins use the signup intent and pass linkToCurrentAccount and command through
        // unchanged.
        return this.requestAuthKey(activity, service, linkToCurrentAccount, ExternalSystemsManager.AccountIntent.signup, command, providerCallback);
    }

    @Override
    public final void logout() {
    }

    @Override
    public final Disposable startSignIn(Activity activity, Service service, LoginProvider.ProviderCallback providerCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(service, "service");
        // Sign-in always links to the current account and sends no command.
        return this.requestAuthKey(activity, service, true, ExternalSystemsManager.AccountIntent.sharing, null, providerCallback);
    }

    /**
     * Example: id "x", key "k", linkToCurrentAccount false and a null command give the
     * RequestAuthorization URL with provider=x, key=k, authtype from accountIntent.toString() and
     * linkToCurrentAccount=false; Uri.Builder percent-encodes each value.
     */
    public Uri buildAuthUri(Context context, Service service, String baseUrl, String key, ExternalSystemsManager.AccountIntent accountIntent, boolean linkToCurrentAccount, String command) {
        Intrinsics.checkNotNullParameter(key, "key");
        Uri.Builder builder = Uri.parse(ResourceEntry.Companion.buildUrl(service, baseUrl, "ExternalAuth/RequestAuthorization")).buildUpon();
        builder.appendQueryParameter("provider", this.id);
        builder.appendQueryParameter("key", key);
        builder.appendQueryParameter("authtype", accountIntent.toString());
        builder.appendQueryParameter("linkToCurrentAccount", String.valueOf(linkToCurrentAccount));
        // TextUtils.isEmpty covers both null and "", so the command parameter is left out in
        // either case.
        if (!TextUtils.isEmpty(command)) {
            builder.appendQueryParameter("command", command);
        }
        Uri uri = builder.build();
        Intrinsics.checkNotNullExpressionValue(uri, "builder.build()");
        return uri;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    public void showAuthDialog(Activity activity, String url, String key, LoginProvider.ProviderCallback providerCallback) {
        Intrinsics.checkNotNullParameter(key, "key");
        AuthDialog authDialog = new AuthDialog(activity, url, new AuthDialogListener(providerCallback, key, this));
        // The cancel listener chosen depends on which callback interface the caller passed in.
        if (providerCallback instanceof LoginProvider.RefreshableProviderCallback) {
            authDialog.setOnCancelListener(new LoginCancelListener(this, providerCallback));
        }
        if (providerCallback instanceof LoginProvider.CancellableProviderCallback) {
            authDialog.setOnCancelListener(new CallbackCancelListener(providerCallback));
        }
        // The dialog watches for URLs involving "CompleteProfile" and runs this runnable, bound to
        // this provider, when one is seen.
        DeferredActionRunnable urlCallback = new DeferredActionRunnable(this, 1);
        authDialog.watchedUrl = "CompleteProfile";
        authDialog.urlCallback = urlCallback;
        // Taps outside do not close the dialog, so it ends only through the listener or an
        // explicit cancel.
        authDialog.setCanceledOnTouchOutside(false);
        authDialog.show();
    }

    public final Disposable requestAuthKey(Activity activity, Service service, boolean linkToCurrentAccount, ExternalSystemsManager.AccountIntent accountIntent, String command, LoginProvider.ProviderCallback providerCallback) {
        TokenCallable tokenCallable = new TokenCallable(service);
        // The token is read lazily when subscribed, so with subscribeOn below the read happens on
        // an io thread.
        SingleFromCallable tokenSource = new SingleFromCallable<>(tokenCallable);
        Single requestKeySource = new RestRequest(service, "ExternalAuth/GetRequestKey").get();
        ResponseMapper responseMapper = ResponseMapper.INSTANCE;
        // zip emits only once both the token and the mapped request key arrive; if either fails,
        // ErrorConsumer gets the error and UrlOpenConsumer is never called. Results come back on
        // the main thread so the consumer can use the activity.
        Single single = Single.zip(tokenSource, new SingleMap<>(requestKeySource, responseMapper), ArticleMappers.pairCombiner).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        UrlOpenConsumer urlOpenConsumer = new UrlOpenConsumer(activity, this, service, accountIntent, linkToCurrentAccount, command, providerCallback);
        ErrorConsumer errorConsumer = ErrorConsumer.INSTANCE;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(urlOpenConsumer, errorConsumer);
        single.subscribe(observer);
        // The observer is itself the Disposable; disposing it cancels both pending requests.
        return observer;
    }
}
