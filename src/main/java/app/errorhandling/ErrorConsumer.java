/*
 * RxJava error consumer that branches on both kind and target type.
 */
package app.errorhandling;

import app.auth.DeviceAuthorizer;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * The error side of a subscription, chosen by kind: 2 ends a device authorization with its error
 * (message and dialog); any other failure is logged.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public ErrorConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable throwable) {
        // The instanceof check guards the cast; kind 2 with any other target, and every other
        // kind, only logs.
        if (kind == 2 && target instanceof DeviceAuthorizer) {
            DeviceAuthorizer.handleAuthError((DeviceAuthorizer) target, throwable);
        } else {
            Timber.e(throwable);
        }
    }
}
