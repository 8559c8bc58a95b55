/*
 * Provider that returns the resourceUrlDownloader field of the dependencies on every get; no new
 * store is built, so all callers share whatever instance that field holds.
 */
package resources;

import app.di6.Dependencies;
import app.download.ResourceStore;

/**
 * Hands on the resource store the application dependencies were built with.
 */
public final class ResourceStoreFactory implements javax.inject.Provider<ResourceStore> {
    public final Dependencies dependencies;
    public final int kind;

    public ResourceStoreFactory(Dependencies dependencies, int kind) {
        this.dependencies = dependencies;
        this.kind = kind;
    }

    @Override
    public final ResourceStore get() {
        return dependencies.resourceUrlDownloader;
    }
}
