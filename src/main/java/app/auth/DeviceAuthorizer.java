/*
 * Drives device and user authorization. It first looks for a stored service matching url, or the
 * default one, and only when none exists starts a lookup on RxJava's io scheduler, with results
 * delivered on the Android main thread. Sign-in, registration and refresh follow the same pattern,
 * each keeping its subscription in disposable for cancel(). The loading flag blocks re-entry into
 * checkAuthorization until notifyResult, handleAuthError or confirm() clears it. Success passes
 * through promptStorageOrContinue before notifyResult reports; failures end in dialogs or, with
 * exitOnError, in cancel().
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.io.IOException;
import java.util.List;

import app.callbacks.CallableTask;
import app.consumers.RegistrationConsumer;
import app.consumers.ServiceConsumer;
import app.core.ClickFlag;
import app.core.DialogBase;
import app.core.ErrorCancelListener;
import app.core.ErrorClickListener;
import app.core.ErrorDialogPresenter;
import app.core.FileStorage;
import app.core.NetworkUtils;
import app.core.ServiceRepository;
import app.di3.AppComponent;
import app.di3.DataComponent;
import app.dialogs.DialogCancelListener;
import app.dialogs.RetryActionListener;
import app.errorhandling.ErrorConsumer;
import app.failures.FailureConsumer;
import app.navigation.PageNavigator;
import app.offline.OfflineErrorListener;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DelegatingCallbacks;
import app.remoteconfig.DeviceIdProvider;
import app.retry.RetryListener;
import app.service2.CodeSet;
import app.service2.ServerRequest;

/**
 * Checks if device is registered in at least one service and if user authorized in  at least one service
 */
public class DeviceAuthorizer extends DialogBase {

    /**
     * When true, going offline with no stored service calls dismissListener instead of showing the
     * offline dialog.
     */
    public boolean silent;
    /**
     * When true, both error handlers cancel the subscription instead of showing a dialog, and
     * promptStorageOrContinue skips the storage question.
     */
    public boolean exitOnError;
    /**
     * Empty or null selects the default service. Otherwise checkAuthorization matches it against
     * stored service URLs, and startAuthorization resolves it through ServiceUrlMapper.
     */
    public String url;
    /**
     * Re-entry guard for checkAuthorization. It is set there and cleared by notifyResult,
     * handleAuthError and confirm().
     */
    public boolean loading = false;
    /**
     * The service that notifyResult reports. It is set by checkAuthorization when a stored service
     * matches, or by ActionDispatcher kind 0 after a fetch.
     */
    public Service service = null;
    public DelegatingCallbacks helper = new DelegatingCallbacks(this);

    public AuthorizationManager settingsStore;
    public ServiceRepository serviceManager;
    public DeviceIdProvider deviceStore;
    public AppPreferences connectivity;
    public PageNavigator navigator;
    /**
     * Holds only the most recent subscription. Each start method overwrites it, so cancel()
     * disposes just that one.
     */
    public io.reactivex.internal.observers.ConsumerSingleObserver disposable;
    /**
     * Both listeners are optional: while one is null its calls are skipped, and results still
     * reach the event bus through notifyResult.
     */
    public ResultListener resultListener;
    public ProgressListener progressListener;
    /** Asks which service to authorize against when the server offers several. */
    public app.common.ServiceChooser serviceChooser = new app.common.ServiceChooser(this);

    public DeviceAuthorizer(Context context, boolean silent) {
        super(context);

        this.silent = silent;
        this.exitOnError = false;

        // Dependencies come from the AppComponent graph at construction, so that graph must exist
        // before any DeviceAuthorizer is built. The field names differ from the provider names;
        // for example, settingsStore comes from bannerProvider.
        DataComponent graph = AppComponent.getInstance().graph;
        settingsStore = graph.bannerProvider.get();
        serviceManager = graph.clientProvider.get();
        deviceStore = graph.generalInfoProvider.get();
        connectivity = graph.settingsProvider.get();
        navigator = graph.activityModule.getNavigator();
    }

    /**
     * Error path for device authorization. It clears loading, hides progress and logs under the
     * DeviceAuthorization tag before choosing a message and a dialog.
     */
    public static void handleAuthError(DeviceAuthorizer authorizer, Throwable throwable) {
        authorizer.loading = false;
        authorizer.hideProgress();

        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("DeviceAuthorization");
        logger.e(throwable);

        // An IOException counts as a network failure. It gets the connection message and a dialog
        // whose neutral button offers feedback instead of sign-in.
        boolean networkError = throwable instanceof IOException;

        String message = "";
        if(networkError) {
            message = authorizer.context.getString(R.string.error_connection);
        }else if (throwable instanceof ResponseException) {
            String text = throwable.getMessage();
            if (TextUtils.isEmpty(text)) {
                text = authorizer.context.getString(R.string.error_device_authorization);
            }
            // For example, code 403 with message "Denied" gives "403: Denied". An empty message
            // keeps the code but uses the generic device-authorization text.
            message = ((ResponseException) throwable).code + ": " + text;
        } else if (throwable instanceof Exception) {
            message = authorizer.context.getString(R.string.error_device_authorization);
        }

        // With exitOnError set, no dialog appears and the pending subscription is disposed.
        if (authorizer.exitOnError) {
            new AuthorizationException(message, throwable);
            authorizer.cancel();
        } else {
            // A Throwable that is not an Exception, such as an Error, leaves the message empty and
            // shows no dialog.
            if(networkError) {
                authorizer.showDeviceError(false, message);
            } else if(throwable instanceof Exception) {
                authorizer.showDeviceError(true, message);
            }
        }
    }

    /**
     * Runs the lookup on the Schedulers.io() scheduler and delivers results through AndroidSchedulers.mainThread(). Progress
     * is shown before subscribing, and the handlers are expected to hide it.
     */
    public final void startAuthorization() {
        showProgress();

        if (!TextUtils.isEmpty(url)) {

            // The url is copied into a local so the callable emits the value seen now, even if the
            // field changes before the io thread runs.
            String urlCopy = url;
            java.util.concurrent.Callable<String> urlCallable = () -> urlCopy;
            io.reactivex.Single loadSingle = new io.reactivex.internal.operators.single.SingleFromCallable<>(urlCallable).subscribeOn(io.reactivex.schedulers.Schedulers.io());
            // ServiceUrlMapper kind 0 sits before observeOn, so it runs on the io thread; only the
            // consumers run on the main thread.
            ServiceUrlMapper mapper = new ServiceUrlMapper(this, 0);
            io.reactivex.Single mappedSingle = new io.reactivex.internal.operators.single.SingleMap<>(loadSingle, mapper).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            ServiceConsumer onSuccess = new ServiceConsumer(this, 1);
            FailureConsumer onError = new FailureConsumer(this, 2);
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
            mappedSingle.subscribe(observer);
            disposable = observer;

        } else {

            // Without a url, CallableTask kind 1 does the lookup. DefaultServiceConsumer handles
            // success and ErrorConsumer handles failure.
            CallableTask task = new CallableTask(this, 1);
            io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(task).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            DefaultServiceConsumer onSuccess = new DefaultServiceConsumer(this, 0);
            ErrorConsumer onError = new ErrorConsumer(this, 2);
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
            disposable = observer;
        }
    }

    public void signIn(String username, String password, String serviceName) {
        showProgress();

        // Unlike registerDevice, no Service is passed: null takes its place, and
        // deviceStore.serviceName fills the slot that registerDevice fills with serviceUrl.
        RegisterXmlCallable callable = new RegisterXmlCallable(this, null, deviceStore.serviceName, username, password, serviceName);
        io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(callable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // Both consumers receive the username, password and service name, so either one can use
        // them after the call completes.
        SignInSuccessConsumer onSuccess = new SignInSuccessConsumer(this, username, password, serviceName);
        SignInErrorConsumer onError = new SignInErrorConsumer(this, username, password, serviceName);
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        disposable = observer;
    }

    public final void registerDevice(String email, String password, String serviceTitle, String serviceUrl) {
        showProgress();

        // The service is looked up by URL before the call, and whatever getService returns is
        // handed to the callable.
        Service service = serviceManager.getService(serviceUrl);
        RegisterXmlCallable callable = new RegisterXmlCallable(this, service, serviceUrl, email, password, serviceTitle);
        io.reactivex.internal.operators.single.SingleFromCallable callableSingle = new io.reactivex.internal.operators.single.SingleFromCallable<>(callable);
        // CompletionCallback kind 0 is attached before subscribeOn and observeOn. On failure it
        // runs on the io thread, before RegisterDeviceErrorConsumer gets the error on the main
        // thread.
        CompletionCallback handler = new CompletionCallback(this, serviceUrl, 0);
        io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleDoOnError<>(callableSingle, handler).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        RegistrationConsumer onSuccess = new RegistrationConsumer(this, 1);
        RegisterDeviceErrorConsumer onError = new RegisterDeviceErrorConsumer(this, email, password, serviceTitle, serviceUrl);
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        disposable = observer;
    }

    /**
     * Subscribes with SilentConsumer and SilentErrorConsumer. The success and error steps that
     * fetchService attaches run for this subscription as well.
     */
    public final void refreshService(String serviceTitle, String authToken) {
        showProgress();

        io.reactivex.Single<Service> refreshServiceSingle = fetchService(serviceTitle, authToken);

        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(SilentConsumer.INSTANCE, SilentErrorConsumer.INSTANCE);
        refreshServiceSingle.subscribe(observer);
        disposable = observer;
    }

    /**
     * Builds a cold Single, so nothing runs until it is subscribed. Each subscription calls
     * ServiceRegisterCallable again, using the default service read when the Single was built.
     */
    public final io.reactivex.Single<Service> fetchService(
            String serviceTitle, String authToken) {

        Service service = serviceManager.getDefaultService();
        // Order matters here. The first doOnError (ServiceRefreshFunction) sits before subscribeOn
        // and runs on the io thread. doOnSuccess and the second doOnError (ServiceErrorFunction)
        // sit after observeOn and run on the main thread.
        return
                io.reactivex.Single.fromCallable(new ServiceRegisterCallable(this, service, serviceTitle, authToken))
                    .doOnError(new ServiceRefreshFunction(this, service, 0))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSuccess(new ActionDispatcher(this, 0))
                    .doOnError(new ServiceErrorFunction(this, serviceTitle, authToken));

    }

    /**
     * Clears loading first, so a listener that calls checkAuthorization again is not blocked by
     * the guard.
     */
    public final void notifyResult(boolean result, Service service) {
        loading = false;
        if (resultListener != null) {
            resultListener.onResult(result, service);
        }
        // A user's sign-in has completed, or else the account the device authorization settled on.
        app.bus.EventBus.instance.post(result ? new app.events.AuthorizationEvent() : new app.events.AccountStateEvent(service));
    }

    /**
     * Disposing stops later callbacks of the current subscription, and a second call finds null
     * and does nothing. Progress is not hidden here.
     */
    public void cancel() {
        if (disposable != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(disposable);
            disposable = null;
        }
    }

    public final void showDeviceError(boolean signIn, String message) {
        // One flag, false at first, is shared by all four listeners, so each sees what the others
        // set.
        final ClickFlag<Boolean> clicked = new ClickFlag<>(false);
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.error_device_authorization);
            builder.setOnCancelListener(new DeviceErrorCancelListener(this, clicked));
            builder.setPositiveButton(context.getString(R.string.btn_retry), new RetryClickListener(this, clicked));
            builder.setNegativeButton(context.getString(R.string.btn_cancel), new CancelClickListener(this, clicked));

            // When signIn is true, a Sign in neutral button is added and the sign-in hint is
            // prefixed on its own line. When false, a feedback button is offered and the message
            // is shown unchanged.
            if (signIn) {
                builder.setNeutralButton(R.string.sing_in, new SignInClickListener(this, clicked));
                message = context.getString(R.string.error_device_authorization_signin) + '\n' + message;
                builder.setMessage(message);
            } else {
                builder.setNeutralButton(R.string.pref_feedback, new FeedbackClickListener(this, clicked));

                builder.setMessage(message);
            }
            builder.show();

        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    public final void checkAuthorization() {
        // A check already under way, or an offline dialog still open, blocks new checks until
        // loading is cleared.
        if (loading) {
            return;
        }

        Service customService = null;
        // An empty url picks the default service. Otherwise the first stored service whose url
        // equals it exactly, in map iteration order, is chosen.
        if (TextUtils.isEmpty(url)) {
            Service defaultService = serviceManager.getDefaultService();
            if (defaultService != null) {
                customService = defaultService;
            }
        } else {
            String serviceUrl = url;
            for (Service candidate : serviceManager.services.values()) {
                if (serviceUrl.equals(candidate.url)) {
                    customService = candidate;
                    break;
                }
            }
        }

        if (customService == null) {
            if (!NetworkUtils.isConnected()) {
                // The silent path returns without setting loading, so a later call can try again
                // at once.
                if (silent) {
                    if (dismissListener != null) {
                        dismissListener.onAction();
                    }
                } else {
                    loading = true;
                    ErrorDialogPresenter presenter = new ErrorDialogPresenter(context);
                    presenter.retryListener = new RetryListener(this);
                    presenter.errorListener = new OfflineErrorListener(this);
                    presenter.title = title;
                    presenter.showErrorDialog();
                }
                return;
            }
            // Online with no stored service, the server lookup runs.
            loading = true;
            startAuthorization();
        }
        else {
            // A stored service skips the network: promptStorageOrContinue(false) ends in
            // notifyResult(false, service), which posts AccountStateEvent.
            loading = true;
            service = customService;
            promptStorageOrContinue(false);
        }
    }

    /**
     * Registers through settingsStore only when no service is stored. Any failure is logged and
     * not rethrown.
     */
    public final void tryRegisterDevice(String email, String password) {
        List<Service> services = serviceManager.getAllServices();
        if (services.isEmpty()) {
            try {
                settingsStore.registerDevice(email, password);
            } catch (Exception ex) {
                timber.log.Timber.e(ex);
            }
        }
    }

    /**
     * Returns the builder unshown, so callers can add or replace buttons; setting another positive
     * button replaces the OK button.
     */
    public final AlertDialog.Builder buildErrorDialog(String messageStr, int titleRes) {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(titleRes);
        alertBuilder.setMessage(messageStr);
        alertBuilder.setPositiveButton(context.getString(R.string.btn_ok), DialogClickListener.INSTANCE);
        return alertBuilder;
    }

    /**
     * Sends an unregister request for the default service with retry turned off. Any failure from
     * execute reaches the caller through throws Exception.
     */
    public final void unregisterDevice(String activationNumber, String clientNumber, String username) throws Exception {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("AuthorizationChecker");
        logger.d(serviceManager.getDefaultService() != null ? (serviceManager.getDefaultService()).getTitle() : "Service is null.");
        String countMessage = "mServiceManager.getServicesCount() == " + serviceManager.services.size();
        logger.tag("AuthorizationChecker");
        logger.d(countMessage);

        Service service = serviceManager.getDefaultService();
        ServerRequest request = new ServerRequest("unregister", false);
        request.retryable = false;
        // A null username falls back to the service's user name, or to logonName when that is null
        // or empty.
        if (username == null) {
            String userName = service.getUserName();
            if (userName != null && !userName.isEmpty()) {
                username = service.getUserName();
            } else {
                username = service.logonName;
            }
        }
        // User-supplied values go through escapeXml; for example, the username a<b becomes a&lt;b
        // inside the user-name element.
        request.body = String.format("<service-name>%s</service-name><authentication><user-name>%s</user-name><activation-number>%s</activation-number><client-number>%s</client-number></authentication>",
                service.name, escapeXml(username), escapeXml(activationNumber), escapeXml(clientNumber));
        request.execute(service, null);
    }

    // Escapes user-supplied values placed into the request XML
    private static String escapeXml(String value) {
        // TextUtils.htmlEncode escapes <, >, &, ' and ". Null stays null, which String.format then
        // writes as the text null.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public final void promptStorageOrContinue(boolean signIn) {
        // Progress is hidden first because both branches end the wait: either a question for the
        // user or the result itself.
        hideProgress();

        // The question is asked only when errors are not fatal, external storage is not writable
        // and internal memory has not already been chosen. Otherwise the result is reported at
        // once.
        if (!exitOnError && !FileStorage.externalWritable && !connectivity.isUseInternalMemory()) {

            // Integer division by 1048576 truncates; for example, 5,000,000 gives 4.
            String freeSpace = Long.toString(
                    FileStorage.getStorageBytes(
                            false,
                            FileStorage.getInternalDirectory(context)) / 1048576);
            String message = context.getString(R.string.dlg_confirm_use_internal_memory, freeSpace);

            final ClickFlag<Boolean> answeredYes = new ClickFlag<>(false);

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    context, R.style.Theme_Pressreader_Info_Dialog_Alert);
            AlertDialog.Builder params = builder;
            // The dialog is not cancelable, so the user must answer. The yes and no listeners
            // share answeredYes and both receive signIn.
            params.setCancelable(false);
            params.setMessage(message);
            builder.setPositiveButton(R.string.btn_yes, new UseInternalMemoryYesListener(this, answeredYes, signIn));
            builder.setNegativeButton(R.string.btn_no, new UseInternalMemoryNoListener(this, answeredYes, signIn));
            builder.show();

        } else {
            notifyResult(signIn, service);
        }
    }

    /**
     * Error path for sign-in and registration. It builds a message, then shows one of several
     * dialogs unless exitOnError cancels instead.
     */
    public final void handleError(Throwable throwable, io.reactivex.functions.Action onRetryRegister) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("Authorization");
        logger.e(throwable);

        hideProgress();

        boolean networkError = throwable instanceof IOException;

        String message;
        if(networkError) {
            message = context.getString(R.string.error_connection);
        }else {
            if (throwable instanceof ResponseException ) {
                ResponseException re = (ResponseException) throwable;
                int code = re.code;
                switch (code) {
                    case 200: message =  context.getString(R.string.error_response_200); break;
                    case 201: message =  context.getString(R.string.error_response_201); break;
                    default: {
                        // For example, code 7 with text "Busy", if 7 is not in CodeSet, shows
                        // "Busy". The same code with empty text shows the generic authorization
                        // message.
                        String text = throwable.getMessage();
                        // Code 0 and codes of the known set get the generic message
                        if (TextUtils.isEmpty(text) || code == 0 || CodeSet.codes.contains(code)) {
                            text =  context.getString(R.string.error_user_authorization);
                        }
                        message = text;
                    }
                }
            } else {
                message =  context.getString(R.string.error_user_authorization);
            }

        }

        if (exitOnError) {
            new AuthorizationException(message, throwable);
            cancel();
        } else {

            // Network failures get a non-cancelable dialog whose Retry runs onRetryRegister
            // through RetryActionListener kind 2.
            if(networkError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertDialog.Builder params = builder;
                params.setMessage(message);
                params.setCancelable(false);
                builder.setPositiveButton(
                        context.getString(R.string.btn_retry),
                        new RetryActionListener(onRetryRegister, 2)
                );
                builder.setNegativeButton(
                        context.getString(R.string.btn_cancel),
                        new ErrorClickListener(this, 1)
                );
                builder.show();

            }
            else if (throwable instanceof ResponseException) {
                ResponseException re = (ResponseException) throwable;
                int code = re.code;
                switch (code){
                    case 200: showErrorDialog(message); break;
                    // Code 201 shows a dialog only for DeviceLimitException. Its bundle goes to
                    // the Manage devices button, which replaces the OK button that
                    // buildErrorDialog added; any other 201 shows nothing.
                    case 201: {
                        if (re instanceof DeviceLimitException) {
                            Bundle bundle = ((DeviceLimitException) re).bundle;
                            AlertDialog.Builder deviceErrorBuilder = buildErrorDialog(message, R.string.error_access_not_available);
                            deviceErrorBuilder.setPositiveButton(R.string.manage_devices, new ManageDevicesClickListener(this, bundle));
                            deviceErrorBuilder.setNegativeButton(R.string.btn_cancel, new ErrorClickListener(this, 1));
                            ErrorCancelListener cancelListener = new ErrorCancelListener(this, 1);
                            deviceErrorBuilder.setOnCancelListener(cancelListener);
                            deviceErrorBuilder.show();
                        }

                    } break;
                    // Other codes get Retry and Cancel buttons; Retry uses
                    // RetryNoOpListener.DEFAULT, not onRetryRegister.
                    default : {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        AlertDialog.Builder params = builder;
                        params.setMessage(message);
                        params.setCancelable(false);
                        builder.setPositiveButton(
                                context.getString(R.string.btn_retry),
                                RetryNoOpListener.DEFAULT
                        );
                        builder.setNegativeButton(
                                context.getString(R.string.btn_cancel),
                                new ErrorClickListener(this, 1)
                        );
                        builder.show();

                    }
                }
            }
            else {
                // Neither a network nor a server error: the throwable is logged a second time, and
                // the generic authorization message is always shown.
                timber.log.Timber.e(throwable);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String text = context.getString(R.string.error_user_authorization);
                AlertDialog.Builder params = builder;
                params.setMessage(text);
                params.setCancelable(false);
                builder.setPositiveButton(
                        context.getString(R.string.btn_retry),
                        GenericRetryListener.INSTANCE
                );
                builder.setNegativeButton(
                        context.getString(R.string.btn_cancel),
                        new DialogCancelListener(this, 1)
                );
                builder.show();
            }
        }
    }

    public final void hideProgress() {
        if (progressListener != null) {
            progressListener.hide();
        }
    }

    public final void showDeviceErrorLater() {
    }

    /**
     * Does nothing while progressListener is null.
     */
    public final void showProgress() {
        if (progressListener != null) {
            progressListener.show();
        }
    }

    public final void showErrorDialog(String text) {
        buildErrorDialog(text, R.string.error_dialog_title).show();
    }

    /** The name the error handlers use for cancel(). */
    public final void cancelAuthorization() {
        cancel();
    }

    /** The name the error handlers use for showErrorDialog(String). */
    public final void showError(String text) {
        showErrorDialog(text);
    }

    /** Registers the device with serviceName, the key of the chosen service; see registerDevice. */
    public final void authorize(String email, String password, String serviceTitle, String serviceName) {
        registerDevice(email, password, serviceTitle, serviceName);
    }

    /** A dialog's confirm action: the authorization check runs again, as the offline retry does. */
    public final void confirm() {
        // Loading is cleared first; otherwise the guard in checkAuthorization would return at
        // once.
        loading = false;
        checkAuthorization();
    }

    /** Goes on once the service is known: the storage prompt, then the result. */
    public final void continueAuthorization(boolean signIn) {
        promptStorageOrContinue(signIn);
    }

    public interface AuthMarker {
    }

    /**
     * Used in pairs by this class: show is called when each request starts, and hide is called by
     * the storage prompt and both error handlers.
     */
    public interface ProgressListener {
        void show();

        void hide();
    }

    /**
     * The flag is true after the signIn path through promptStorageOrContinue, or after
     * fetchService finds a registered user. A stored service found by checkAuthorization reports
     * false.
     */
    public interface ResultListener {
        void onResult(boolean sucess, Service service);
    }
}
