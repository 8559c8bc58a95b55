/*
 * Hands out the context held by the given module on every get(); create is a static shorthand for
 * the constructor.
 */
package app.di3;

import android.content.Context;

/** Provides the context the component was built with. */
public final class ContextProvider implements javax.inject.Provider<Context> {
    public final ContextModule module;

    public ContextProvider(ContextModule module) {
        this.module = module;
    }

    public static ContextProvider create(ContextModule module) {
        return new ContextProvider(module);
    }

    @Override
    public Context get() {
        // The module's field is read on each call, so the provider holds no context of its own.
        return module.context;
    }
}
