/*
 * A Callable that builds a register-by-key request from the captured default service and the two
 * strings, and returns the Service that settingsStore.registerByKey gives back. Anything the store
 * throws reaches the caller of call().
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

/**
 * Registers this device by key with the service: the key (serviceTitle) goes as the ticket key and
 * authToken as the client name, to the default service's server and name (the app's own name when
 * there is no default service yet).
 */
public final class ServiceRegisterCallable implements Callable<Service> {
    public final DeviceAuthorizer authorizer;
    public final Service service;
    public final String serviceTitle;
    public final String authToken;

    public ServiceRegisterCallable(DeviceAuthorizer authorizer, Service service, String serviceTitle, String authToken) {
        this.authorizer = authorizer;
        this.service = service;
        this.serviceTitle = serviceTitle;
        this.authToken = authToken;
    }

    @Override
    public final Service call() throws Exception {
        // With no default service the url is null, so the store gets no server address.
        String url = service != null ? service.url : null;
        // The device store's name is used only when service is null; a service whose name is null
        // passes null on.
        String name = service != null ? service.name : authorizer.deviceStore.serviceName;
        return authorizer.settingsStore.registerByKey(url, name, serviceTitle, authToken);
    }
}
