/*
 * Provider that obtains the Context on each get and returns the result of the module's provide
 * method for it. A null module or context throws before provide is called. No result is cached
 * here, so every get calls provide again.
 */
package app.di3;

import android.content.Context;

import java.util.Objects;

import app.util.RecyclerPositions;

public final class ManagerProvider implements javax.inject.Provider {
    public final RecyclerPositions module;
    public final javax.inject.Provider<Context> contextProvider;

    public ManagerProvider(RecyclerPositions module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        RecyclerPositions module = this.module;
        Context context = this.contextProvider.get();
        Objects.requireNonNull(module);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return module.provide(context);
    }
}
