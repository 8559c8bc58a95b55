/*
 * An Rx error consumer whose only action is serviceManager.refresh(). The error itself is neither
 * logged nor rethrown, so the chain's own error path decides the rest.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

/**
 * After a failed register-by-key, reloads the stored services so that the repository again shows
 * what the database holds.
 */
public final class ServiceRefreshFunction implements Consumer<Throwable> {
    public final DeviceAuthorizer authorizer;
    public final Service service;
    public final int kind;

    public ServiceRefreshFunction(DeviceAuthorizer authorizer, Service service, int kind) {
        this.authorizer = authorizer;
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        authorizer.serviceManager.refresh();
    }
}
