package app.signin;

import app.di3.AppComponent;
import lq.Intrinsics;

/**
 * kind 0 passes errors on to preferences.handleError; any other kind only logs them under "BOOK".
 */
public final class ErrorConsumer implements bp.e {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                Throwable throwable = (Throwable) value;
                Intrinsics.f(throwable, "throwable");
                AppComponent.getInstance().preferences.handleError(throwable);
                return;
            }
            default: {
                Throwable throwable = (Throwable) value;
                cv.a_2.a_3 log = cv.a_2.a;
                log.o("BOOK");
                String message = throwable.getMessage();
                // A null message is logged as an empty string.
                log.c(message == null ? "" : message);
                return;
            }
        }
    }

    public static final ErrorConsumer errorHandler = new ErrorConsumer(0);
    public static final ErrorConsumer logger = new ErrorConsumer(1);
}
