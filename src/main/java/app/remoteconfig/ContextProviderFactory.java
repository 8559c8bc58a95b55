/*
 * A Provider that takes a Context provider and builds a DeviceIdProvider for kind 0, or a
 * DeviceManagementViewModel for any other kind.
 */
package app.remoteconfig;

import android.content.Context;

import app.devicemanagement.DeviceManagementViewModel;
import javax.inject.Provider;

public final class ContextProviderFactory implements Provider {
    public final int kind;

    public final Provider provider;

    @Override
    public final Object get() {
        // Each get() builds a new object with a fresh Context taken from the wrapped provider.
        switch (this.kind) {
            case 0:
                return new DeviceIdProvider((Context) this.provider.get());
            default:
                return new DeviceManagementViewModel((Context) this.provider.get());
        }
    }

    public ContextProviderFactory(Provider provider, int i) {
        this.kind = i;
        this.provider = provider;
    }

    /**
     * Always uses kind 0, so the result supplies DeviceIdProvider instances.
     */
    public static ContextProviderFactory create(Provider provider) {
        return new ContextProviderFactory(provider, 0);
    }
}
