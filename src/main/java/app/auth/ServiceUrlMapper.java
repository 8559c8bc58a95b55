/*
 * An Rx mapping step that casts the upstream value to a server address and returns the Service
 * produced by settingsStore.registerDevice.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Function;

/**
 * Registers the device with the server at the given address (the authorizer's url) and gives the
 * service it got; the service name is the app's own.
 */
public final class ServiceUrlMapper implements Function<Object, Service> {
    public final DeviceAuthorizer authorizer;
    public final int kind;

    public ServiceUrlMapper(DeviceAuthorizer authorizer, int kind) {
        this.authorizer = authorizer;
        this.kind = kind;
    }

    @Override
    public final Service apply(Object url) throws Exception {
        // The cast expects a String; any other upstream type fails with ClassCastException, which
        // Rx delivers as the stream's error.
        return authorizer.settingsStore.registerDevice((String) url, authorizer.deviceStore.serviceName);
    }
}
