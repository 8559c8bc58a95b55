/*
 * Builds a new IssueRepository on each get call from four injected providers: service repository,
 * publication store, app configuration and newspaper group dao. Each dependency is fetched from
 * its provider at that moment, so any reuse or scoping is decided by those providers.
 */
package app.database2;

import app.remoteconfig.AppConfiguration;
import app.catalog3.PublicationStore;
import app.core.ServiceRepository;

public final class DaoProviderFactory implements javax.inject.Provider
{
    public final javax.inject.Provider<ServiceRepository> hostProvider;
    public final javax.inject.Provider<PublicationStore> configProvider;
    public final javax.inject.Provider<AppConfiguration> resolverProvider;
    public final javax.inject.Provider<NewspaperGroupDao> storeProvider;

    public DaoProviderFactory(
            javax.inject.Provider<ServiceRepository> hostProvider,
            javax.inject.Provider<PublicationStore> configProvider,
            javax.inject.Provider<AppConfiguration> resolverProvider,
            javax.inject.Provider<NewspaperGroupDao> storeProvider)
    {
        this.hostProvider = hostProvider;
        this.configProvider = configProvider;
        this.resolverProvider = resolverProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get()
    {
        ServiceRepository object = this.hostProvider.get();
        PublicationStore object2 = this.configProvider.get();
        AppConfiguration object3 = this.resolverProvider.get();
        NewspaperGroupDao object4 = this.storeProvider.get();
        // Argument order follows the IssueRepository constructor: service repository, publication
        // store, configuration, then group dao.
        return new IssueRepository(object, object2, object3, object4);
    }
}
