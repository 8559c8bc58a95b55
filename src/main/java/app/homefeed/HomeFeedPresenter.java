/*
 * The view model behind the home feed. On creation it subscribes to network-state and network
 * events on the event bus, and their results arrive on the main thread. handleAction turns a token
 * request into a REST call to the homefeed token endpoint, and passes analytics events to the
 * premium prompt tracker. Every subscription is held in one CompositeDisposable, which onCleared
 * empties. The state starts as ServiceRequestedState, and getData and getEffects expose the base
 * class's state and effect flows under their concrete types.
 */
package app.homefeed;

import analytics3.CompositeAnalyticsTracker;

import app.bus.EventBus;
import app.dispatch2.ActionConsumer;
import app.dispatch2.ServiceAddedFilter;
import app.marker.BaseViewModel;
import app.marker.Marker;
import app.marker.ViewEvent;
import events.NetworkEvent;
import app.events.NetworkStateEvent;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.service2.HomefeedRequests;
import app.service2.JsonMapper3;
import app.ui.ErrorLogConsumer;
import app.ui.ResultConsumer;
import app.util.ArticleActionCallbacks;

import io.reactivex.disposables.CompositeDisposable;

import com.evsanor.pressreader.android.core.net.RestRequest;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFeedPresenter extends BaseViewModel {

    public final AppConfiguration appConfiguration;
    public final AppPreferences userSettings;
    /**
     * This holds both bus subscriptions and every token request made by handleAction. They stay
     * here until onCleared.
     */
    public final CompositeDisposable subscriptions;
    public final CompositeAnalyticsTracker analyticsService;
    /** The view state, as the event callbacks set it. */
    public final StateHolder state = new StateHolder();

    /**
     * This forwards to BaseViewModel.setState, so code that holds only this holder can still
     * replace the view state.
     */
    public final class StateHolder {
        public final void setValue(Marker value) {
            setState(value);
        }
    }

    public HomeFeedPresenter(AppConfiguration appConfiguration,
                             AppPreferences userSettings,
                             CompositeAnalyticsTracker analyticsService) {
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(userSettings, "userSettings");
        Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");

        this.appConfiguration = appConfiguration;
        this.userSettings = userSettings;
        this.analyticsService = analyticsService;
        // The composite must exist before the two add calls below, which would otherwise fail with
        // a NullPointerException.
        subscriptions = new CompositeDisposable();

        // Both bus subscriptions observe on the scheduler from AndroidSchedulers.mainThread(); network events pass
        // ServiceAddedFilter first.
        ArticleActionCallbacks.add(subscriptions, EventBus.INSTANCE.observe(NetworkStateEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(this, 5)));
        ArticleActionCallbacks.add(subscriptions, EventBus.INSTANCE.observe(NetworkEvent.class).filter(ServiceAddedFilter.INSTANCE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new app.remoteconfig.ActionConsumer(this, 2)));
    }

    @Override
    public final void handleAction(ViewEvent viewEvent) {
        // Any ViewEvent that is not an AnalyticsEvent throws ClassCastException here.
        AnalyticsEvent event = (AnalyticsEvent) viewEvent;
        Intrinsics.checkNotNullParameter(event, "event");

        // TokenRequestedEvent does not override equals, so only the shared INSTANCE reaches this
        // branch.
        if (Intrinsics.areEqual(event, AnalyticsEvent.TokenRequestedEvent.INSTANCE)) {
            Object requests = HomefeedRequests.INSTANCE;
            // Each token event starts its own request and adds one more disposable. Errors go to
            // SIMPLE_ERROR, so a failed request is logged rather than raised from the RxJava
            // stream.
            ArticleActionCallbacks.add(subscriptions,
                    new RestRequest(app.core.Services.getDefaultService(), "v1/homefeed/token").execute()
                            .map(JsonMapper3.TOKEN_MAPPER)
                            .subscribe(new ActionConsumer(this, 3), ErrorLogConsumer.SIMPLE_ERROR));
        } else if (event instanceof AnalyticsEvent.OnTrackAnalyticsEvent) {
            CompositeAnalyticsTracker compositeAnalyticsTracker = analyticsService;
            AnalyticsEvent.OnTrackAnalyticsEvent analyticsEvent = (AnalyticsEvent.OnTrackAnalyticsEvent) event;
            // The three fields are passed through unchanged in card, action, context order.
            compositeAnalyticsTracker.trackPremiumPrompt(analyticsEvent.card, analyticsEvent.action, analyticsEvent.context);
        }
    }

    /** The view states, read as the service states this presenter sets. */
    @SuppressWarnings("unchecked")
    public final kotlinx.coroutines.flow.Flow<ServiceEvent> getData() {
        // This cast is unchecked: a collector gets ClassCastException only when it reads a state
        // that is not a ServiceEvent.
        return (kotlinx.coroutines.flow.Flow<ServiceEvent>) (kotlinx.coroutines.flow.Flow<?>) getActionFlow();
    }

    /** The one-shot effects, read as the last-token events this presenter sends. */
    @SuppressWarnings("unchecked")
    public final kotlinx.coroutines.flow.Flow<LastTokenEvent> getEffects() {
        return (kotlinx.coroutines.flow.Flow<LastTokenEvent>) (kotlinx.coroutines.flow.Flow<?>) getEffectFlow();
    }

    /** Sends a one-shot effect, such as the last token that came back, to the collector. */
    public final void sendEvent(LastTokenEvent event) {
        // This is delivered through the base class's effect flow, which getEffects exposes.
        setEffect(event);
    }

    @Override
    public final void onCleared() {
        // clear disposes every bus and request subscription, but the composite stays usable.
        subscriptions.clear();
    }

    @Override
    public final Marker createInitialState() {
        // The view starts in the requested state until a service event replaces it.
        return ServiceEvent.ServiceRequestedState.INSTANCE;
    }
}
