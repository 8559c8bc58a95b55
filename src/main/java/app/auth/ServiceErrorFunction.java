/*
 * An Rx error consumer for a service refresh: it clears the authorizer's loading flag and hands
 * the error to handleError together with a retry lambda.
 */
package app.auth;

import io.reactivex.functions.Consumer;

/**
 * A failed service refresh goes to the authorizer's error handling; its retry refreshes again with
 * the same title and token.
 */
public final class ServiceErrorFunction implements Consumer<Throwable> {
    public final DeviceAuthorizer authorizer;
    public final String serviceTitle;
    public final String authToken;

    public ServiceErrorFunction(DeviceAuthorizer authorizer, String serviceTitle, String authToken) {
        this.authorizer = authorizer;
        this.serviceTitle = serviceTitle;
        this.authToken = authToken;
    }

    @Override
    public final void accept(Throwable error) {
        // The flag is turned off before handleError runs, so it is already off whether or not a
        // retry follows.
        authorizer.loading = false;
        authorizer.handleError(error, () -> authorizer.refreshService(serviceTitle, authToken));
    }
}
