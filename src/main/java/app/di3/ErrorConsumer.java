/*
 * One Consumer class whose kind field selects among four behaviours, each exposed as a shared
 * constant. Kinds 0, 1 and 3 log the received Throwable through Timber, and only kind 0 adds the
 * "RX Exception" message. Kind 2 instead takes an ImageBaseUrl: it clears the loading flag, pushes
 * the value to the updates stream and posts a change event on the bus.
 */
package app.di3;

import app.bus.EventBus;

import images.ImageBaseUrl;
import images.ImageBaseUrlChangedEvent;

import app.onboarding2.OnboardingStatusController;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public static final ErrorConsumer RX_EXCEPTION_LOGGER;
    public static final ErrorConsumer EXCEPTION_LOGGER;
    public static final ErrorConsumer SESSION_RESET;
    public static final ErrorConsumer DEFAULT_HANDLER;
    public final int kind;

    static {
        RX_EXCEPTION_LOGGER = new ErrorConsumer(0);
        EXCEPTION_LOGGER = new ErrorConsumer(1);
        SESSION_RESET = new ErrorConsumer(2);
        DEFAULT_HANDLER = new ErrorConsumer(3);
    }

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object object) {
        // Any kind other than 0, 1 or 2 takes the default branch; a value of the wrong type for
        // its branch fails with ClassCastException.
        switch (this.kind) {
            case 0: {
                Throwable throwable = (Throwable) object;
                timber.log.Timber.e(throwable, "RX Exception", new Object[0]);
                return;
            }
            case 1: {
                Throwable throwable = (Throwable) object;
                OnboardingStatusController.Companion companion = OnboardingStatusController.Companion;
                timber.log.Timber.e(throwable);
                return;
            }
            case 2: {
                ImageBaseUrl imageBaseUrl = (ImageBaseUrl) object;
                // The flag is cleared before observers are notified, so subscribers to updates
                // already see loading as false.
                ImageBaseUrl.loading = false;
                ImageBaseUrl.updates.onNext(imageBaseUrl);
                // The bus event carries no data, so listeners have to read the new base URL
                // themselves.
                EventBus.INSTANCE.post(new ImageBaseUrlChangedEvent());
                return;
            }
            default: {
                timber.log.Timber.e((Throwable) object);
            }
        }
    }
}
