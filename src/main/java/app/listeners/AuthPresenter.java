/*
 * Drives the sign-in screen as a view model: the screen passes in actions, handleAction turns them
 * into events, and each outcome is published either as a state through setState or as a one-off
 * effect through setEffect. Sign-in providers come from a repository obtained from ServiceLocator.
 * Password recovery and profile loading run as RxJava chains whose observers are collected in
 * disposables, and onCleared clears them. The public fields hold the screen's options and the
 * typed user name, client name and provider key, which the fragment and listeners such as
 * CheckAccountTask read and write directly.
 */
package app.listeners;

import android.content.Intent;

import app.auth.AuthorizationManager;

import app.books.ExternalSystemsManager;

import app.auth2.LoginProvider;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetRequest;

import java.util.Iterator;
import java.util.Map;

import app.core.ServiceRepository;

public final class AuthPresenter extends app.marker.BaseViewModel {
    /**
     * Copied once from the registration switch of the remote configuration at construction, so
     * later config changes are not seen here.
     */
    public final boolean isFeatureEnabled;

    public final analytics3.CompositeAnalyticsTracker analytics;

    public final app.remoteconfig.AppConfiguration appConfiguration;

    public final app.remoteconfig.DeviceIdProvider generalInfo;

    public final ServiceRepository serviceManager;

    public final AuthorizationManager deviceAuthorization;

    /**
     * Holds every subscription started in handleAction so onCleared can cancel them;
     * CompositeDisposable.clear leaves it usable for later additions.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Taken from ServiceLocator rather than the constructor; its getSignInItems map, keyed by
     * string, backs client listing, client selection and the signup lookup.
     */
    public final ExternalSystemsManager clientConfigRepository;

    /**
     * Null or empty means no user is entered; hasUserName and canUseDeviceAuthorization test it,
     * and CheckAccountTask copies it into the device authorizer's url.
     */
    public String userName;
    /**
     * Key looked up in the sign-in items by SelectCurrentClient; a key not in the map gives a
     * ClientSelected state holding null.
     */
    public String clientName;
    public String title;
    public String description;
    public boolean isUserSigningUp;
    /** Set from the screen's arguments; the screen reads them back. */
    public boolean showSkipButton;
    public boolean navigateToEmailLogin;
    public boolean recoveryPassword;
    public boolean showOnboardingText;
    public boolean navigateToTrialDialog;
    public boolean returnToPayment;
    public boolean toLocalStore;
    public boolean openBookmarks;
    /** True when the screen was opened with arguments, which a later screen then starts from. */
    public boolean hasArguments;
    public String serverUrl;
    /**
     * Key of a requested provider; a SignupAction starts that provider directly when this is set
     * and found in the sign-in items.
     */
    public String provider;
    public String password;
    public boolean isModal;
    public boolean canClose;
    public boolean showSocialSignIn;
    public boolean showClientSelection;
    public boolean fromOnboarding;
    public boolean closeOnSuccess;
    /** Cancelling the retry dialog closes the screen instead of going back a page. */
    public boolean closeOnCancel;
    public boolean showForgotPassword;
    public boolean requireSubscription;

    public AuthPresenter(analytics3.CompositeAnalyticsTracker analyticsService, app.remoteconfig.AppConfiguration appConfiguration, app.remoteconfig.DeviceIdProvider generalInfo,
                         ServiceRepository serviceManager, AuthorizationManager deviceAuthorizationManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(generalInfo, "generalInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceAuthorizationManager, "deviceAuthorizationManager");
        this.analytics = analyticsService;
        this.appConfiguration = appConfiguration;
        this.generalInfo = generalInfo;
        this.serviceManager = serviceManager;
        this.deviceAuthorization = deviceAuthorizationManager;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        clientConfigRepository = app.core.ServiceLocator.getInstance().getBookmarks();
        isFeatureEnabled = appConfiguration.registration.enabled;

        // Runs on every construction, so each presenter the factory creates counts as one opening
        // of the screen.
        analyticsService.trackAuthorizationOpened();

        // Sign-in switched off in the config is reported at once as an effect, but the presenter
        // is still built and keeps handling events.
        if (!appConfiguration.signIn.enabled) {
            setEffect(AuthorizationEffect.AuthorizationDisabled.INSTANCE);
        }
    }

    @Override
    public final void handleAction(app.marker.ViewEvent action) {
        // A SocialAction from the screen is first mapped by toEvent; any other action must already
        // be an AuthorizationEvent, or the cast throws ClassCastException.
        AuthorizationEvent event = action instanceof SocialAction ? toEvent((SocialAction) action) : (AuthorizationEvent) action;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        // LoadClients and SelectCurrentClient return early; the remaining events share one if-else
        // chain, and an event matching none of them is ignored.
        if (kotlin.jvm.internal.Intrinsics.areEqual(event, AuthorizationEvent.LoadClients.INSTANCE)) {
            Map<String, LoginProvider> map = clientConfigRepository.getSignInItems();
            setEffect(new AuthorizationEffect.ShowClients(map));
            return;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(event, AuthorizationEvent.SelectCurrentClient.INSTANCE)) {
            LoginProvider clientConfiguration = clientConfigRepository.getSignInItems().get(clientName);
            setState(new AuthorizationState.ClientSelected(clientConfiguration));
            return;
        }
        if (event instanceof AuthorizationEvent.RecoverPassword) {
            String email = ((AuthorizationEvent.RecoverPassword) event).userName;
            // Loading is shown before the request is built; only the completion and error
            // callbacks move the state on from here.
            setState(AuthorizationState.Loading.INSTANCE);
            JsonObject object = new JsonObject();
            object.addProperty("logonName", email);
            NetRequest request = new NetRequest(app.core.Services.getDefaultService(), "auth/RecoverPassword");
            request.body = object.toString();
            // The result is delivered on the AndroidSchedulers.mainThread() scheduler, so the callbacks may touch view
            // state.
            io.reactivex.Completable completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(request.send()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            // On completion SetRecoveryRunnable gets the presenter and the e-mail; on failure
            // RequestErrorConsumer gets the presenter and the selector 1.
            SetRecoveryRunnable onComplete = new SetRecoveryRunnable(this, email);
            callbacks.RequestErrorConsumer onError = new callbacks.RequestErrorConsumer(this, 1);
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(onError, onComplete);
            completable.subscribe(observer);
            // Added so that onCleared cancels a request still in flight.
            disposables.add(observer);
        } else if (event instanceof AuthorizationEvent.SignInWithClient) {
            // The chosen provider goes to the success consumer together with the callable's
            // result; errors go to CatalogErrorConsumer.
            LoginProvider clientConfiguration = ((AuthorizationEvent.SignInWithClient) event).configuration;
            // The callable runs on Schedulers.io() and its result comes back on AndroidSchedulers.mainThread().
            io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(new ProfileCallable(this, 0))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new ResultConsumer(this, clientConfiguration, 0),
                    new catalog.CatalogErrorConsumer(this, 1));
            single.subscribe(observer);
            disposables.add(observer);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(event, AuthorizationEvent.SelectService.INSTANCE)) {
            // Announces the repository's default service on the event bus; presenter state and
            // effects stay unchanged.
            app.bus.EventBus.instance.post(new events.ServiceSelectedEvent(serviceManager.getDefaultService()));
        } else if (event instanceof AuthorizationEvent.ActivityResult) {
            AuthorizationEvent.ActivityResult item = (AuthorizationEvent.ActivityResult) event;
            // The request code, result code and data are passed to the repository as they arrived.
            clientConfigRepository.onActivityResult(item.requestCode, item.resultCode, item.data);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(event, AuthorizationEvent.ResetClients.INSTANCE)) {
            // Calls logout on every provider in the repository's actions map.
            Iterator<LoginProvider> it = clientConfigRepository.actions.values().iterator();
            while (it.hasNext()) {
                it.next().logout();
            }
        }
    }

    /**
     * The screen's actions as the presenter's events: login and retry list the providers, a
     * provider passed in starts with that provider, a provider without an active service first
     * gets the device service, and a cancel announces the default service.
     */
    private AuthorizationEvent toEvent(SocialAction action) {
        // Checks run in this order and the first match wins; anything unmatched, including a
        // SignupAction whose provider is unset or unknown, becomes LoadClients.
        if (action instanceof SocialAction.RecoveryAction) {
            return new AuthorizationEvent.RecoverPassword(((SocialAction.RecoveryAction) action).userName);
        }
        if (action instanceof SocialAction.ActivityResultAction) {
            SocialAction.ActivityResultAction result = (SocialAction.ActivityResultAction) action;
            return new AuthorizationEvent.ActivityResult(result.requestCode, result.resultCode, result.data);
        }
        if (action instanceof SocialAction.ServiceChangeAction) {
            return new AuthorizationEvent.SignInWithClient(((SocialAction.ServiceChangeAction) action).provider);
        }
        if (action instanceof SocialAction.SignupAction) {
            // Example: a provider key present in the sign-in items starts that provider; a null or
            // missing key falls through to the LoadClients default.
            LoginProvider selected = provider != null ? clientConfigRepository.getSignInItems().get(provider) : null;
            if (selected != null) {
                return new AuthorizationEvent.SignInWithClient(selected);
            }
        }
        if (action instanceof SocialAction.CancelAction) {
            return AuthorizationEvent.SelectService.INSTANCE;
        }
        return AuthorizationEvent.LoadClients.INSTANCE;
    }

    public final boolean canUseDeviceAuthorization() {
        // True only when no user name is entered, the config allows device authorization and an
        // active service exists; e.g. a typed user name makes it false regardless of the other
        // two.
        return !hasUserName() && appConfiguration.account.deviceAuthorizationEnabled && serviceManager.getActiveService() != null;
    }

    @Override
    public final void onCleared() {
        // Cancels pending recovery and profile requests so their callbacks don't reach a cleared
        // presenter.
        disposables.clear();
    }

    @Override
    public final app.marker.Marker createInitialState() {
        // Every presenter starts Idle; the disabled-sign-in check in the constructor is sent as an
        // effect, not a state.
        return AuthorizationState.Idle.INSTANCE;
    }

    /** Shows a state reached outside the presenter, such as a request's failure. */
    public final void updateState(app.marker.Marker newState) {
        setState(newState);
    }

    /** Sends an effect decided outside the presenter, such as the provider a callback chose. */
    public final void sendEffect(app.marker.Effect effect) {
        setEffect(effect);
    }

    public final boolean hasUserName() {
        // TextUtils.isEmpty counts both null and "" as empty.
        return !android.text.TextUtils.isEmpty(userName);
    }

    public final void trackSignIn(String providerId, Service service) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(providerId, "providerId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
        // Both arguments must be non-null; ServiceSelectionListener, for one, passes "email" with
        // the signed-in service.
        analytics.trackSignIn(providerId, service);
    }
}
