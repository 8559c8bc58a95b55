package app.listeners;

import android.content.Intent;

import auth.DeviceAuthorizationManager;

import clientconfig.ClientConfigRepository;

import clients.ClientConfiguration;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetRequest;

import java.util.Iterator;
import java.util.Map;

import common.ServiceManager;

/**
 * View model behind the sign-in screen; it turns AuthorizationEvent values into state changes and
 * one-off effects.
 */
public final class AuthPresenter extends app.marker.BaseViewModel {
    public final boolean isFeatureEnabled;

    public final analytics.AnalyticsService analytics;

    public final app.remoteconfig.AppConfiguration appConfiguration;

    public final config.GeneralInfo generalInfo;

    public final ServiceManager serviceManager;

    public final DeviceAuthorizationManager deviceAuthorization;

    public final ap.a_2 disposables;

    public final ClientConfigRepository clientConfigRepository;

    public String userName;
    public String clientName;
    public String title;
    public String description;
    public boolean isSignUp;
    public boolean isModal;
    public boolean canClose;
    public boolean showSocialSignIn;
    public boolean showClientSelection;
    public boolean fromOnboarding;
    public boolean closeOnSuccess;
    public boolean showForgotPassword;
    public boolean requireSubscription;

    public AuthPresenter(analytics.AnalyticsService analyticsService, app.remoteconfig.AppConfiguration appConfiguration, config.GeneralInfo generalInfo,
                         ServiceManager serviceManager, DeviceAuthorizationManager deviceAuthorizationManager) {
        // Every collaborator must be non-null; the check throws before any field is assigned.
        lq.i_2.f(analyticsService, "analyticsService");
        lq.i_2.f(appConfiguration, "appConfiguration");
        lq.i_2.f(generalInfo, "generalInfo");
        lq.i_2.f(serviceManager, "serviceManager");
        lq.i_2.f(deviceAuthorizationManager, "deviceAuthorizationManager");
        this.analytics = analyticsService;
        this.appConfiguration = appConfiguration;
        this.generalInfo = generalInfo;
        this.serviceManager = serviceManager;
        this.deviceAuthorization = deviceAuthorizationManager;
        disposables = new ap.a_2();
        // Taken from the global ServiceLocator, not injected, so the factory cannot supply it.
        clientConfigRepository = app.hub.ServiceLocator.getInstance().getClientConfigRepository();
        isFeatureEnabled = appConfiguration.registration.enabled;

        // Every construction counts as one screen-open in analytics, including a presenter
        // recreated for a fresh screen.
        analyticsService.trackAuthorizationOpened();

        // When sign-in is disabled the screen is told right away, before any event is handled.
        if (!appConfiguration.signIn.enabled) {
            sendEffect(AuthorizationEffect.AuthorizationDisabled.INSTANCE);
        }
    }

    @Override
    public final void handleEvent(app.marker.ViewEvent action) {
        AuthorizationEvent event = (AuthorizationEvent) action;
        lq.i_2.f(event, "event");
        // Singleton events are matched by equality and data events by instanceof, so each branch
        // fires for at most one event.
        if (lq.i_2.a(event, AuthorizationEvent.LoadClients.INSTANCE)) {
            Map<String, ClientConfiguration> map = clientConfigRepository.getAvailableConfigurations();
            sendEffect(new AuthorizationEffect.ShowClients(map));
            return;
        }
        if (lq.i_2.a(event, AuthorizationEvent.SelectCurrentClient.INSTANCE)) {
            // Uses the clientName field as set at that moment; if it was never assigned, the
            // lookup gets null.
            ClientConfiguration clientConfiguration = clientConfigRepository.getConfiguration(clientName);
            state.setValue(new AuthorizationState.ClientSelected(clientConfiguration));
            return;
        }
        if (event instanceof AuthorizationEvent.RecoverPassword) {
            String email = ((AuthorizationEvent.RecoverPassword) event).userName;
            // Loading goes out before the request so the screen shows progress even if the reply
            // is quick.
            state.setValue(AuthorizationState.Loading.INSTANCE);
            JsonObject object = new JsonObject();
            object.addProperty("logonName", email);
            NetRequest request = new NetRequest(com.bumptech.glide.manager.f_2.a(), "auth/RecoverPassword");
            request.body = object.toString();
            // The result is delivered on the zo.a_2.a() scheduler, so the callbacks may touch view
            // state.
            yo.b_2 completable = new gp.k_2<>(request.send()).p(zo.a_2.a());
            PasswordRecoveredAction onComplete = new PasswordRecoveredAction(this, email);
            callbacks.RequestErrorConsumer onError = new callbacks.RequestErrorConsumer(this, 1);
            fp.f_2 observer = new fp.f_2(onError, onComplete);
            completable.a(observer);
            // Registered so that onCleared cancels a request still in flight.
            a8.e0_2.q(disposables, observer);
        } else if (event instanceof AuthorizationEvent.SignInWithClient) {
            ClientConfiguration clientConfiguration = ((AuthorizationEvent.SignInWithClient) event).configuration;
            // The callable runs on up.a_2.c and its result comes back on zo.a_2.a().
            yo.u_2 single = new lp.n_2<>(new AuthorizationCallable(this, 0))
                    .F(up.a_2.c)
                    .u(zo.a_2.a());
            fp.g_2 observer = new fp.g_2<>(new ClientConfigurationConsumer(this, clientConfiguration, 0),
                    new catalog.CatalogErrorConsumer(this, 1));
            single.c(observer);
            a8.e0_2.q(disposables, observer);
        } else if (lq.i_2.a(event, AuthorizationEvent.SelectService.INSTANCE)) {
            app.bus.EventBus.instance.post(new events.ServiceSelectedEvent(serviceManager.getDefaultService()));
        } else if (event instanceof AuthorizationEvent.ActivityResult) {
            AuthorizationEvent.ActivityResult item = (AuthorizationEvent.ActivityResult) event;
            clientConfigRepository.onActivityResult(item.requestCode, item.resultCode, item.data);
        } else if (lq.i_2.a(event, AuthorizationEvent.ResetClients.INSTANCE)) {
            // Resets every known configuration, not only the one selected.
            Iterator<ClientConfiguration> it = clientConfigRepository.getConfigurations().values().iterator();
            while (it.hasNext()) {
                it.next().reset();
            }
        }
    }

    /**
     * Device authorization is offered only when no user name is filled in, the remote switch is on
     * and a service is active.
     */
    public final boolean canUseDeviceAuthorization() {
        return !hasUserName() && appConfiguration.account.deviceAuthorizationEnabled && serviceManager.getActiveService() != null;
    }

    @Override
    public final void onCleared() {
        // Cancels every pending request added to disposables, so no callback fires after the
        // screen is gone.
        disposables.d();
    }

    @Override
    public final viewmodel.ViewState initialState() {
        return AuthorizationState.Idle.INSTANCE;
    }

    public final boolean hasUserName() {
        // Null and empty both count as no user name.
        return util.Strings.isNotEmpty(userName);
    }

    public final void trackSignIn(String providerId, Service service) {
        lq.i_2.f(providerId, "providerId");
        lq.i_2.f(service, "service");
        analytics.trackSignIn(providerId, service);
    }
}
