package app.catalog3;

import java.util.Objects;

import app.remoteconfig.DeviceIdProvider;
import app.di6.Dependencies;

/**
 * Provider whose type picks the branch; type 0 wraps another provider, all other types read the
 * device id provider from Dependencies.
 */
public final class ProviderFactory implements xp.a_2 {
    public final int type;
    public final Object source;

    public ProviderFactory(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    public static ProviderFactory fromProvider(xp.a_2 source) {
        return new ProviderFactory(source, 0);
    }

    @Override
    public final Object get() {
        switch (type) {
            default:
                Dependencies module = (Dependencies) source;
                DeviceIdProvider deviceIdProvider = module.generalInfo;
                Objects.requireNonNull(deviceIdProvider, "Cannot return null from a non-@Nullable @Provides method");
                return deviceIdProvider;
            case 0:
                // Each get() builds a new PublicationStore from the storage that the wrapped
                // provider currently returns.
                CatalogStorage storage = (CatalogStorage) ((xp.a_2) source).get();
                return new PublicationStore(storage);
        }
    }
}
