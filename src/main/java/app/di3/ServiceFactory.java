/*
 * Provider that returns a new ResourceReader for the Context on each get. ApplicationComponentImpl
 * wraps it in DoubleCheck, so in that graph only one reader is ever built. The module is only
 * null-checked.
 */
package app.di3;

import android.content.Context;

import app.core.ResourceReader;

import java.util.Objects;

import modules.ServiceModule;

public final class ServiceFactory implements javax.inject.Provider {
    public final ServiceModule module;
    public final javax.inject.Provider<Context> contextProvider;

    public ServiceFactory(ServiceModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        ServiceModule module = this.module;
        Context context = this.contextProvider.get();
        Objects.requireNonNull(module);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return new ResourceReader(context);
    }
}
