/*
 * Provider that builds a new LocalStorage from the Context on each get. The module is only
 * null-checked, and a null context throws before any storage is constructed. No instance is cached
 * here.
 */
package app.di3;

import android.content.Context;

import java.util.Objects;

import modules.ServiceModule;

import storage.LocalStorage;

public final class ServiceProvider implements javax.inject.Provider {
    public final ServiceModule module;
    public final javax.inject.Provider<Context> contextProvider;

    public ServiceProvider(ServiceModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        ServiceModule module = this.module;
        Context context = this.contextProvider.get();
        Objects.requireNonNull(module);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return new LocalStorage(context);
    }
}
