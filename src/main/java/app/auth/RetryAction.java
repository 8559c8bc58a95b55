/*
 * An Rx Action that repeats a refresh by calling the owner's refreshService with the two strings
 * captured at construction.
 */
package app.auth;

import io.reactivex.functions.Action;

/**
 * The retry of a failed service refresh: refreshes again with the same service and token.
 */
public final class RetryAction implements Action {
    public final DeviceAuthorizer owner;
    public final String serviceCid;
    public final String source;

    public RetryAction(DeviceAuthorizer owner, String serviceCid, String source) {
        this.owner = owner;
        this.serviceCid = serviceCid;
        this.source = source;
    }

    @Override
    public final void run() {
        // Both values are fixed when the action is built, so every run repeats the same request.
        owner.refreshService(serviceCid, source);
    }
}
