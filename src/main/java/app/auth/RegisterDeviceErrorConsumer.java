/*
 * An Rx error consumer for a registerDevice call that holds the call's four inputs. It clears the
 * loading state and adds the email to a device-limit error's extras. It then hands the error to
 * handleError, together with a retry that repeats the same call.
 */
package app.auth;

import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;

/**
 * A failed registration goes to the authorizer's error handling; its retry registers again with
 * the same input. A device-limit error carries the user name on to device management.
 */
public final class RegisterDeviceErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final DeviceAuthorizer authorizer;
    public final String email;
    public final String password;
    public final String serviceTitle;
    public final String serviceUrl;

    public RegisterDeviceErrorConsumer(DeviceAuthorizer authorizer, String email, String password, String serviceTitle, String serviceUrl) {
        this.authorizer = authorizer;
        this.email = email;
        this.password = password;
        this.serviceTitle = serviceTitle;
        this.serviceUrl = serviceUrl;
    }

    @Override
    public final void accept(Throwable error) {
        // Loading is cleared first, so whatever handleError starts sees no request in progress.
        authorizer.loading = false;
        // Only a DeviceLimitException is changed: the email is stored under "username" before
        // handleError reads the extras.
        if (error instanceof DeviceLimitException) {
            ((DeviceLimitException) error).extras.putString("username", email);
        }
        // The retry lambda captures these same four values, so every retry resubmits identical
        // input.
        authorizer.handleError(error, () -> authorizer.registerDevice(email, password, serviceTitle, serviceUrl));
    }
}
