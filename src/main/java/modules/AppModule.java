/*
 * A Provider whose get() returns the serviceManager field of the Dependencies it was built with,
 * so it gives the same object for as long as that field is unchanged. The static create only
 * forwards to AppInfoFactory.create.
 */
package modules;

import app.core.ServiceRepository;
import app.di6.Dependencies;

/**
 * Hands on the service repository the application dependencies were built with.
 */
public final class AppModule implements javax.inject.Provider<ServiceRepository> {
    public final Dependencies dependencies;
    public final int kind;

    public AppModule(Dependencies dependencies, int kind) {
        this.dependencies = dependencies;
        this.kind = kind;
    }

    /** The client details of the application context. */
    public static app.di3.AppInfoFactory create(app.di3.ContextModule module) {
        return app.di3.AppInfoFactory.create(module);
    }

    @Override
    public final ServiceRepository get() {
        return dependencies.serviceManager;
    }
}
