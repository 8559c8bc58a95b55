/*
 * Supplies resource readers over whichever context the provider yields at call time.
 */
package app.di3;

import android.content.Context;

import app.core.ResourceReader;
import modules.ServiceModule;

import javax.inject.Provider;

/**
 * Builds a new resource reader over the context on every get(); the module is kept as Dagger
 * passes it.
 */
public final class ResourceReaderFactory implements Provider<ResourceReader> {
    public final ServiceModule module;
    public final Provider<Context> contextProvider;

    public ResourceReaderFactory(ServiceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final ResourceReader get() {
        // No reader is cached, so two calls give two distinct readers, each asking the context
        // provider again.
        return new ResourceReader(contextProvider.get());
    }
}
