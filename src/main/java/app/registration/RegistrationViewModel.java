/*
 * Backs the registration screen: it turns a submitted set of form fields into a sign-up or
 * register-account request and publishes the outcome as screen state. handleAction builds an XML
 * authentication body from device info and each non-empty field, then runs the request on the io
 * scheduler. It observes the result on the main thread and keeps the subscription so onCleared can
 * dispose it. An empty-data event instead re-announces the current service. The configuration flag
 * accounts.useSignUp chooses the endpoint and response mapper; both paths build the same body.
 */
package app.registration;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;

import java.util.Locale;
import java.util.Objects;

import analytics3.CompositeAnalyticsTracker;
import app.bus.EventBus;
import app.di3.AppComponent;
import events.ServiceSelectedEvent;
import forms.FormField;
import app.marker.BaseViewModel;
import app.marker.Marker;
import app.marker.ViewEvent;
import requests.RegisterAccountResponseMapper;
import app.service2.ServerRequest;
import requests.SignUpResponseMapper;
import app.service2.TaskCallable;
import app.core.ServiceManager;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

public final class RegistrationViewModel extends BaseViewModel {
    /**
     * This holds the in-flight registration so that onCleared() can cancel it.
     */
    public CallbackCompletableObserver disposable;
    /**
     * Read by CreateAccountActions.onSignInRequested to decide whether the sign-in screen inherits
     * the fragment's arguments.
     */
    public boolean sentRequest;
    public boolean completed;
    public boolean cancelled;
    public final CompositeAnalyticsTracker analyticsService;
    public final AppConfiguration appConfiguration;
    public final DeviceIdProvider generalInfo;
    public final AppPreferences userSettings;
    public final ServiceManager serviceManager;
    // The screen's names for the configuration and the analytics.
    public final AppConfiguration config;
    public final CompositeAnalyticsTracker analytics;
    // Set from the screen's arguments.
    public boolean returnToPayment;
    public boolean navigateToTrialDialog;
    public boolean skipped;
    /** The screen's state, as the registration's callbacks set it. */
    public final StateHolder state = new StateHolder();

    /**
     * Forwards to BaseViewModel.setState, so callbacks held by other classes, such as
     * DeferredAction and EventHandler, can publish state through the state field.
     */
    public final class StateHolder {
        public final void setValue(Marker value) {
            setState(value);
        }
    }

    /**
     * What the device is registered with after sign-up (DeviceAuthorizer.registerDevice): the
     * client name of the activation and the name of the service.
     */
    public static final class RegistrationExtras {
        public final String primary;
        public final String secondary;

        public RegistrationExtras(String primary, String secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }
    }

    public RegistrationViewModel(CompositeAnalyticsTracker analyticsService, AppConfiguration appConfiguration, DeviceIdProvider generalInfo, AppPreferences userSettings, ServiceManager serviceManager) {
        this.analyticsService = analyticsService;
        this.appConfiguration = appConfiguration;
        this.generalInfo = generalInfo;
        this.userSettings = userSettings;
        this.serviceManager = serviceManager;
        this.config = appConfiguration;
        this.analytics = analyticsService;
    }

    public final RegistrationExtras getRegistrationExtras() {
        Service service = app.core.Services.getDefaultService();
        // Prefers the default service's name; with no default service it falls back to the service
        // name from device info.
        return new RegistrationExtras(generalInfo.clientName, service != null ? service.getName() : generalInfo.serviceName);
    }

    @Override
    public final void onCleared() {
        CallbackCompletableObserver observer = this.disposable;
        if (observer != null) {
            // Disposing cancels an in-flight request and stops its callbacks from publishing state
            // after the screen is gone; nothing happens if no request was started.
            DisposableHelper.dispose(observer);
        }
    }

    @Override
    public final void handleAction(ViewEvent viewEvent) {
        if (viewEvent instanceof RegistrationDataEvents.OnRegistrationDataProvided) {
            SparseArray<FormField> fields = ((RegistrationDataEvents.OnRegistrationDataProvided) viewEvent).model;
            Completable registration;
            // Only the endpoint name and the response mapper differ between the two branches.
            if (this.appConfiguration.accounts.useSignUp) {
                DeviceIdProvider info = AppComponent.getInstance().generalInfo;
                Service service = app.core.Services.getDefaultService();
                ServerRequest request = new ServerRequest("sign-up", true);
                request.secure = true;
                // Build the XML authentication body from the device info and the entered fields
                StringBuilder builder = new StringBuilder();
                // Free-text values are html-encoded before they are wrapped in their element.
                builder.append(String.format("<%1$s>%2$s</%1$s>", "device-username", TextUtils.htmlEncode(info.deviceUsername)));
                builder.append(String.format("<%1$s>%2$s</%1$s>", "carrier-id", TextUtils.htmlEncode(info.carrierId)));
                builder.append(String.format(Locale.US, "<%1$s>%2$s</%1$s>", "client-number", Integer.valueOf(info.getClientNumber())));
                // With no default service the activation-number element is still sent, with empty
                // content.
                builder.append(String.format("<%1$s>%2$s</%1$s>", "activation-number", service != null ? service.activationNumber : ""));
                builder.append("<advertising-id>" + info.advertisingId + "</advertising-id>");
                builder.append("<vendor-id>" + info.vendorId + "</vendor-id>");
                for (int i = 0; i < fields.size(); i++) {
                    FormField field = fields.valueAt(i);
                    String value = field.value;
                    // Null or empty values add no element, and each element is named by the
                    // field's key. For example, key k with value A&B becomes <k>A&amp;B</k>.
                    if (!TextUtils.isEmpty(value)) {
                        builder.append(String.format("<%1$s>%2$s</%1$s>", field.key, TextUtils.htmlEncode(value)));
                    }
                }
                // All elements are wrapped in one authentication root.
                request.body = String.format("<%1$s>%2$s</%1$s>", "authentication", builder.toString());
                TaskCallable task = new TaskCallable(request, service, 0);
                Single single = new SingleFromCallable<>(task).subscribeOn(Schedulers.io());
                // The callable runs on the io scheduler, and the mapper turns its result into the
                // Completable that signals success or failure.
                registration = new SingleFlatMapCompletable<>(single, SignUpResponseMapper.INSTANCE);
            } else {
                DeviceIdProvider info = AppComponent.getInstance().generalInfo;
                Service service = app.core.Services.getDefaultService();
                ServerRequest request = new ServerRequest("register-account", true);
                request.secure = true;
                // Build the XML authentication body from the device info and the entered fields
                StringBuilder builder = new StringBuilder();
                builder.append(String.format("<%1$s>%2$s</%1$s>", "device-username", TextUtils.htmlEncode(info.deviceUsername)));
                builder.append(String.format("<%1$s>%2$s</%1$s>", "carrier-id", TextUtils.htmlEncode(info.carrierId)));
                builder.append(String.format(Locale.US, "<%1$s>%2$s</%1$s>", "client-number", Integer.valueOf(info.getClientNumber())));
                builder.append(String.format("<%1$s>%2$s</%1$s>", "activation-number", service != null ? service.activationNumber : ""));
                builder.append("<advertising-id>" + info.advertisingId + "</advertising-id>");
                builder.append("<vendor-id>" + info.vendorId + "</vendor-id>");
                for (int i = 0; i < fields.size(); i++) {
                    FormField field = fields.valueAt(i);
                    String value = field.value;
                    if (!TextUtils.isEmpty(value)) {
                        builder.append(String.format("<%1$s>%2$s</%1$s>", field.key, TextUtils.htmlEncode(value)));
                    }
                }
                request.body = String.format("<%1$s>%2$s</%1$s>", "authentication", builder.toString());
                TaskCallable task = new TaskCallable(request, service, 0);
                Single single = new SingleFromCallable<>(task).subscribeOn(Schedulers.io());
                registration = new SingleFlatMapCompletable<>(single, RegisterAccountResponseMapper.INSTANCE);
            }
            // Results are delivered on the main thread, where the state is updated.
            Completable observed = registration.observeOn(AndroidSchedulers.mainThread());
            DeferredAction onComplete = new DeferredAction(this, 0);
            EventHandler onError = new EventHandler(this, 0);
            // Completion runs DeferredAction kind 0 and failure runs EventHandler kind 0; both
            // publish an Error state, with a null cause or the throwable.
            CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
            observed.subscribe(observer);
            // Replaces any earlier reference without disposing it, so onCleared cancels only the
            // latest request.
            this.disposable = observer;
        } else if (Objects.equals(viewEvent, RegistrationDataEvents.EmptyRegistrationData.INSTANCE)) {
            // Empty registration data sends no request; it posts the current service as selected.
            EventBus.INSTANCE.post(new ServiceSelectedEvent(this.serviceManager.getCurrentService()));
        }
    }

    @Override
    public final Marker createInitialState() {
        // The screen starts Idle until a registration result arrives.
        return RegistrationState.Idle.INSTANCE;
    }
}
