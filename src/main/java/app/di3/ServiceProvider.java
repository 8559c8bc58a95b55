package app.di3;

import android.content.Context;

import java.util.Objects;

import modules.ServiceModule;

import storage.LocalStorage;

/**
 * The module is not otherwise used; each call creates a new LocalStorage over the context.
 */
public final class ServiceProvider implements xp.a_2 {
    public final ServiceModule module;
    public final xp.a_2<Context> contextProvider;

    public ServiceProvider(ServiceModule module, xp.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        ServiceModule module = this.module;
        Context context = this.contextProvider.get();
        Objects.requireNonNull(module);
        lq.i_2.f(context, "context");
        return new LocalStorage(context);
    }
}
