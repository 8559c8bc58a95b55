/*
 * Each get() builds a separate UpdateCCDataMapper. The holder class gives callers a single
 * provider instance, made on first load of that class.
 */
package app.registration2;

import javax.inject.Provider;

/**
 * Builds a new UpdateCCDataMapper on every call; the holder shares one provider.
 */
public final class HelperProvider implements Provider<UpdateCCDataMapper> {
    @Override
    public UpdateCCDataMapper get() {
        return new UpdateCCDataMapper();
    }

    public static final class HelperProviderHolder {
        public static final HelperProvider INSTANCE = new HelperProvider();
    }
}
