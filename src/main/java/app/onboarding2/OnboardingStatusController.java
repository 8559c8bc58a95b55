package app.onboarding2;

import app.bus.EventBus;

import app.dispatch2.CallbackDispatcher;

import app.di3.AppComponent;

import app.di3.ErrorConsumer;

import app.events.NetworkEvent;

import app.remoteconfig.AppPreferences;

import app.signin.DispatchConsumer;

import com.bumptech.glide.manager.h_2;

import com.evsanor.pressreader.android.core.Service;

import fp.g_2;

import kq.l_2;

import lq.i_2;

import yo.u_2;

import yp.m_2;

public final class OnboardingStatusController {
    public static final Companion Companion = new Companion();
    /**
     * The instance is created eagerly, so the null check in getInstance guards only against later
     * reassignment.
     */
    public static OnboardingStatusController _instance = new OnboardingStatusController();
    public final ap.a_2 disposables;
    public NoOpBooleanCallback completionCallback;

    public static final class Companion {

        public final OnboardingStatusController getInstance() {
            try {
                OnboardingStatusController instance = OnboardingStatusController._instance;
                if (instance == null) {
                    throw new Exception("OnboardingStatusController: _instance is null");
                }
                return instance;
            } catch (Throwable thrown) {
                // This rethrows the exception unchanged, so callers see the original exception
                // even though getInstance declares none.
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
        ap.a_2 compositeDisposable = new ap.a_2();
        this.disposables = compositeDisposable;
        this.completionCallback = NoOpBooleanCallback.INSTANCE;
        // The controller subscribes to network events for its whole lifetime, and the subscription
        // is held in disposables.
        compositeDisposable.b(EventBus.INSTANCE.listen(NetworkEvent.class).j(zo.a_2.a()).k(new DispatchConsumer(this, 3)));
    }

    public final void applyStatus(OnboardingStatus onboardingStatus) {
        i_2.f(onboardingStatus, "status");
        boolean z = false;
        // Only COMPLETED marks onboarding done. Every other status clears the onboarding data,
        // resets the passed flag and notifies listeners.
        if (onboardingStatus == OnboardingStatus.COMPLETED) {
            AppComponent.getInstance().getUser().completeOnboarding();
        } else {
            AppPreferences preferences = AppComponent.getInstance().getUser();
            preferences.clearOnboardingData();
            preferences.sharedPreferences.edit().putBoolean("is_onboarding_passed", false).apply();
            preferences.notifyOnboardingChanged();
        }
        NoOpBooleanCallback callback = this.completionCallback;
        // The callback receives true only for CANCELLED_OR_ABORTED.
        if (onboardingStatus == OnboardingStatus.CANCELLED_OR_ABORTED) {
            z = true;
        }
        callback.invoke(Boolean.valueOf(z));
    }

    public final void checkStatus(Service service, ap.a_2 disposable, l_2<? super OnboardingStatus, m_2> completion) {
        i_2.f(disposable, "disposable");
        i_2.f(completion, "completion");
        // With no service there is nothing to query, so the completion runs at once with UNKNOWN.
        if (service != null) {
            u_2 single = h_2.a(new h_2(), null, null, 3).u(zo.a_2.a());
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(completion, 3);
            ErrorConsumer errorConsumer = ErrorConsumer.EXCEPTION_LOGGER;
            g_2 observer = new g_2<>(callbackDispatcher, errorConsumer);
            single.c(observer);
            // The caller's disposable owns the observer, so disposing it drops the pending result.
            disposable.b(observer);
            return;
        }
        completion.invoke(OnboardingStatus.UNKNOWN);
    }

    public final void finishOnboarding(boolean cancelled) {
        // A completed onboarding takes priority over the cancelled flag. UNKNOWN means the
        // onboarding is neither completed nor cancelled, and it is not sent.
        OnboardingStatus onboardingStatus = AppComponent.getInstance().getUser().isOnboardingCompleted() ? OnboardingStatus.COMPLETED : cancelled ? OnboardingStatus.CANCELLED_OR_ABORTED : OnboardingStatus.UNKNOWN;
        if (onboardingStatus != OnboardingStatus.UNKNOWN) {
            this.disposables.b(h_2.c(new h_2(), onboardingStatus).A());
        }
        // The callback fires only on cancellation, and only here when it did not come through
        // applyStatus.
        if (cancelled) {
            this.completionCallback.invoke(Boolean.valueOf(cancelled));
        }
    }
}
