/*
 * Provider that builds a new ExternalSystemsManager on every get call, taking the context and
 * service repository from their providers at that moment. The constructor starts the cache read
 * and subscriptions, so each get starts them again.
 */
package app.books;

import android.content.Context;

import app.core.ServiceRepository;

public final class ExternalSystemsManagerFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<ServiceRepository> serviceManagerProvider;
    public ExternalSystemsManagerFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ServiceRepository> serviceManagerProv) {
        this.contextProvider = contextProvider;
        this.serviceManagerProvider = serviceManagerProv;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        ServiceRepository serviceManager = serviceManagerProvider.get();
        return new ExternalSystemsManager(context, serviceManager);
    }
}
