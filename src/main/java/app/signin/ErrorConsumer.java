/*
 * Consumer of Throwables with two modes. Kind 0 hands the error to the app preferences' error
 * handling, and any other kind logs the error's message under the tag BOOK.
 */
package app.signin;

import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                AppComponent.getInstance().preferences.handleError(throwable);
                return;
            }
            default: {
                Throwable throwable = (Throwable) value;
                timber.log.Timber.Forest log = timber.log.Timber.Forest;
                log.tag("BOOK");
                String message = throwable.getMessage();
                // A null message is logged as an empty string.
                log.e(message == null ? "" : message);
                return;
            }
        }
    }

    /**
     * errorHandler and INSTANCE are the same object; logger uses kind 1.
     */
    public static final ErrorConsumer errorHandler = new ErrorConsumer(0);
    public static final ErrorConsumer INSTANCE = errorHandler;
    public static final ErrorConsumer logger = new ErrorConsumer(1);
}
