/*
 * get calls the repository provider every time and wraps the result in a new MyLibraryCatalog, so
 * no catalog is cached here. create is a static shorthand for the constructor.
 */
package library;

import app.core.ServiceRepository;
import app.library3.MyLibraryCatalog;

import javax.inject.Provider;

/** Builds a MyLibraryCatalog over the service repository the given provider yields. */
public final class MyLibraryCatalogFactory implements Provider<MyLibraryCatalog> {
    public final Provider<ServiceRepository> serviceRepositoryProvider;

    public MyLibraryCatalogFactory(Provider<ServiceRepository> serviceRepositoryProvider) {
        this.serviceRepositoryProvider = serviceRepositoryProvider;
    }

    public static MyLibraryCatalogFactory create(Provider<ServiceRepository> serviceRepositoryProvider) {
        return new MyLibraryCatalogFactory(serviceRepositoryProvider);
    }

    @Override
    public final MyLibraryCatalog get() {
        return new MyLibraryCatalog(serviceRepositoryProvider.get());
    }
}
