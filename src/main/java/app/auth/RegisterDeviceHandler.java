/*
 * An Rx error consumer for device registration that writes the error, with the service address it
 * was sent to, as a warning under the Authorization tag.
 */
package app.auth;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failed registration with the address of the service it was sent to, before the error
 * reaches the authorizer's error consumer.
 */
public final class RegisterDeviceHandler implements Consumer<Throwable> {
    public final DeviceAuthorizer authorizer;
    public final String serviceUrl;
    public final int kind;

    public RegisterDeviceHandler(DeviceAuthorizer authorizer, String serviceUrl, int kind) {
        this.authorizer = authorizer;
        this.serviceUrl = serviceUrl;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        // Logging is all that happens here: the error is neither rethrown nor handed to the
        // authorizer, so the calling chain decides what follows.
        Timber.tag("Authorization").w(error, "register-device failed for %s", serviceUrl);
    }
}
