/*
 * A javax.inject Provider whose branch is picked by type. Type 0, made by fromProvider, builds a
 * new PublicationStore from the wrapped CatalogStorage provider on every get. Any other type
 * returns the Dependencies module's DeviceIdProvider.
 */
package app.catalog3;

import java.util.Objects;

import app.remoteconfig.DeviceIdProvider;
import app.di6.Dependencies;

public final class ProviderFactory implements javax.inject.Provider {
    public final int type;
    public final Object source;

    public ProviderFactory(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    public static ProviderFactory fromProvider(javax.inject.Provider source) {
        return new ProviderFactory(source, 0);
    }

    @Override
    public final Object get() {
        switch (type) {
            default:
                Dependencies module = (Dependencies) source;
                DeviceIdProvider deviceIdProvider = module.generalInfo;
                // A null generalInfo fails at once with the standard message for a non-nullable
                // provides method.
                Objects.requireNonNull(deviceIdProvider, "Cannot return null from a non-@Nullable @Provides method");
                return deviceIdProvider;
            case 0:
                CatalogStorage storage = (CatalogStorage) ((javax.inject.Provider) source).get();
                return new PublicationStore(storage);
        }
    }
}
