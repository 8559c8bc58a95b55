/*
 * Tracks the onboarding outcome. It fetches the status from the server, applies it to the user's
 * stored preferences, reports cancellation to a callback, and uploads the final status. One
 * instance is created when the class loads, and its constructor subscribes to NetworkEvent on the
 * event bus. checkStatus hands a fetched status to the caller's completion function, and
 * OnboardingStatusObserver routes statuses into applyStatus on the shared instance.
 * completionCallback starts as the no-op callback, and reset puts it back.
 */
package app.onboarding2;

import app.bus.EventBus;

import app.dispatch2.CallbackDispatcher;

import app.di3.AppComponent;

import app.di3.ErrorConsumer;

import events.NetworkEvent;

import app.remoteconfig.AppPreferences;

import app.signin.DispatchConsumer;

import app.onboarding2.OnboardingApi;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

import kotlin.Unit;

public final class OnboardingStatusController {
    public static final Companion Companion = new Companion();
    /**
     * _instance is public and not final, so getInstance follows any reassignment while INSTANCE
     * keeps the first object.
     */
    public static OnboardingStatusController _instance = new OnboardingStatusController();
    /** The instance created at start, for callers that read it as a field. */
    public static final OnboardingStatusController INSTANCE = _instance;
    /**
     * Holds the network-event subscription made in the constructor and each status upload started
     * by finishOnboarding.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * applyStatus and finishOnboarding call this with a cancellation flag.
     */
    public NoOpBooleanCallback completionCallback;

    public static final class Companion {

        public final OnboardingStatusController getInstance() {
            try {
                OnboardingStatusController instance = OnboardingStatusController._instance;
                if (instance == null) {
                    // A null _instance is thrown as a checked Exception and passed through
                    // rethrow, so the caller sees it without a throws clause.
                    throw new Exception("OnboardingStatusController: _instance is null");
                }
                return instance;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public OnboardingStatusController() {
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        this.disposables = compositeDisposable;
        this.completionCallback = NoOpBooleanCallback.INSTANCE;
        // Network events are delivered on the Android main thread to a DispatchConsumer that holds
        // this controller.
        compositeDisposable.add(EventBus.INSTANCE.listen(NetworkEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DispatchConsumer(this, 3)));
    }

    public final void applyStatus(OnboardingStatus onboardingStatus) {
        Intrinsics.checkNotNullParameter(onboardingStatus, "status");
        boolean z = false;
        // COMPLETED marks onboarding done. Every other state, UNKNOWN included, clears the
        // onboarding data, stores is_onboarding_passed as false, and calls
        // notifyOnboardingChanged.
        if (onboardingStatus == OnboardingStatus.COMPLETED) {
            AppComponent.getInstance().getUser().completeOnboarding();
        } else {
            AppPreferences preferences = AppComponent.getInstance().getUser();
            preferences.clearOnboardingData();
            preferences.sharedPreferences.edit().putBoolean("is_onboarding_passed", false).apply();
            preferences.notifyOnboardingChanged();
        }
        NoOpBooleanCallback callback = this.completionCallback;
        // The callback gets true only for CANCELLED_OR_ABORTED; COMPLETED, NOT_COMPLETED and
        // UNKNOWN report false.
        if (onboardingStatus == OnboardingStatus.CANCELLED_OR_ABORTED) {
            z = true;
        }
        callback.invoke(Boolean.valueOf(z));
    }

    public final void checkStatus(Service service, io.reactivex.disposables.CompositeDisposable disposable, Function1<? super OnboardingStatus, Unit> completion) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // With a service, its status is fetched and delivered to completion on the main thread. A
        // failed fetch goes to the exception logger, and completion is not called.
        if (service != null) {
            Single single = new OnboardingApi().fetchStatus(service, null).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(completion, 3);
            ErrorConsumer errorConsumer = ErrorConsumer.EXCEPTION_LOGGER;
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(callbackDispatcher, errorConsumer);
            single.subscribe(observer);
            // The observer goes into the caller's container, so disposing that container cancels a
            // pending fetch.
            disposable.add(observer);
            return;
        }
        // Without a service, completion runs at once, on the calling thread, with UNKNOWN.
        completion.invoke(OnboardingStatus.UNKNOWN);
    }

    /** Onboarding starts over: no completion callback is waiting any more. */
    public final void reset() {
        this.completionCallback = NoOpBooleanCallback.INSTANCE;
    }

    public final void finishOnboarding(boolean cancelled) {
        // Onboarding already completed in the preferences wins over the flag. Otherwise true gives
        // CANCELLED_OR_ABORTED and false gives UNKNOWN.
        OnboardingStatus onboardingStatus = AppComponent.getInstance().getUser().isOnboardingCompleted() ? OnboardingStatus.COMPLETED : cancelled ? OnboardingStatus.CANCELLED_OR_ABORTED : OnboardingStatus.UNKNOWN;
        // UNKNOWN is never uploaded. The upload subscribes with no handlers and is kept in
        // disposables.
        if (onboardingStatus != OnboardingStatus.UNKNOWN) {
            this.disposables.add(new OnboardingApi().sendStatus(onboardingStatus).subscribe());
        }
        // The callback runs only on cancellation and always gets true, even when the uploaded
        // state is COMPLETED.
        if (cancelled) {
            this.completionCallback.invoke(Boolean.valueOf(cancelled));
        }
    }
}
