/*
 * Supplies one of two values chosen by index: index 0 returns the Context stored in a
 * ContextModule, and any other index returns the settings of an app.di4.ServiceModule. Both paths
 * throw NullPointerException instead of returning null, and the source must match the index's type
 * or the cast fails.
 */
package app.di3;

import android.content.Context;

import app.di4.ServiceModule;
import app.remoteconfig.AppConfiguration;

import java.util.Objects;

public final class SwitchingProvider2<T> implements javax.inject.Provider<T> {

    public final Object source;
    public final int index;

    public static Context provideContext(ContextModule contextModule) {
        Context ctx = contextModule.context;
        return Objects.requireNonNull(
                ctx,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public SwitchingProvider2(Object source, int index) {
        this.index = index;
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        switch (index) {
            case 0:
                return (T) provideContext((ContextModule) source);
            default: {
                AppConfiguration settings = ((ServiceModule) source).settings;
                return (T) Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
            }
        }
    }

    public static SwitchingProvider2 create(ContextModule contextModule) {
        // Always uses index 0, the context path.
        return new SwitchingProvider2(contextModule, 0);
    }
}
