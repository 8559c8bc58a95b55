package app.di3;

import android.content.Context;

import app.core.ContextHolder;

import java.util.Objects;

import modules.ServiceModule;

/**
 * The module is only null-checked; each call wraps the context in a new holder.
 */
public final class PreferencesProvider implements xp.a_2 {
    public final ServiceModule module;
    public final xp.a_2<Context> contextProvider;

    public PreferencesProvider(ServiceModule module, xp.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        ServiceModule module = this.module;
        Context context = this.contextProvider.get();
        Objects.requireNonNull(module);
        lq.i_2.f(context, "context");
        return new ContextHolder(context);
    }
}
