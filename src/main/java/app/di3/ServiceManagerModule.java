/*
 * Holds one service manager in a final field, set at construction without checks.
 */
package app.di3;

import app.core.ServiceManager;

/** Module that supplies the service manager its providers hand out or build on. */
public final class ServiceManagerModule {
    public final ServiceManager serviceManager;

    public ServiceManagerModule(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }
}
