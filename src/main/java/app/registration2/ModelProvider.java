/*
 * Hands out a new EmptyModel per get(). The holder publishes one provider, built when the holder
 * class loads.
 */
package app.registration2;

import javax.inject.Provider;

/**
 * Builds a new EmptyModel on every call; the holder shares one provider.
 */
public final class ModelProvider implements Provider<EmptyModel> {
    @Override
    public EmptyModel get() {
        return new EmptyModel();
    }

    public static final class ModelProviderHolder {
        public static final ModelProvider INSTANCE = new ModelProvider();
    }
}
