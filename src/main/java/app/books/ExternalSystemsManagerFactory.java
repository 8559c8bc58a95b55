package app.books;

import android.content.Context;

import app.core.ServiceRepository;

/**
 * Builds a new ExternalSystemsManager on every get(); it does no caching itself.
 */
public final class ExternalSystemsManagerFactory implements xp.a_2 {
    public final xp.a_2<Context> contextProvider;
    public final xp.a_2<ServiceRepository> serviceManagerProvider;
    public ExternalSystemsManagerFactory(xp.a_2<Context> contextProvider, xp.a_2<ServiceRepository> serviceManagerProv) {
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
