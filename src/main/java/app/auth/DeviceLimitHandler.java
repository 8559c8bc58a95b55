/*
 * An error consumer for an authorization attempt against a named service. It adds the username to
 * a DeviceLimitException's extras, then passes any error to the owner's handleError. Along with
 * the error it passes a retry that repeats authorize with the same email, cid, region and service
 * name.
 */
package app.auth;

import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;

public final class DeviceLimitHandler implements io.reactivex.functions.Consumer {
    public final DeviceAuthorizer owner;
    public final String email;
    public final String cid;
    public final String region;
    public final String serviceName;

    @Override
    public final void accept(Object obj) {
        DeviceAuthorizer owner = this.owner;
        String email = this.email;
        String cid = this.cid;
        String region = this.region;
        String serviceName = this.serviceName;
        Throwable error = (Throwable) obj;
        // Only device-limit errors carry extras; other errors pass through unchanged.
        if (error instanceof DeviceLimitException) {
            ((DeviceLimitException) error).extras.putString("username", email);
        }
        owner.handleError(error, () -> owner.authorize(email, cid, region, serviceName));
    }

    public DeviceLimitHandler(DeviceAuthorizer owner, String email, String cid, String region, String serviceName) {
        this.owner = owner;
        this.email = email;
        this.cid = cid;
        this.region = region;
        this.serviceName = serviceName;
    }
}
