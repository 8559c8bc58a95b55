/*
 * Passes an authorization error to the owner's handleError with a RetryAction bound to the same
 * owner, service cid and source, so a retry repeats the call for that service.
 */
package app.auth;

public final class ErrorRetryCallback implements io.reactivex.functions.Consumer {
    public final DeviceAuthorizer owner;
    public final String serviceCid;
    public final String source;

    public ErrorRetryCallback(DeviceAuthorizer owner, String serviceCid, String source) {
        this.owner = owner;
        this.serviceCid = serviceCid;
        this.source = source;
    }

    @Override
    public final void accept(Object obj) {
        DeviceAuthorizer owner = this.owner;
        String serviceCid = this.serviceCid;
        String source = this.source;
        Throwable error = (Throwable) obj;
        owner.handleError(error, new RetryAction(owner, serviceCid, source));
    }
}
