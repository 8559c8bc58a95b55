/*
 * Provider that asks the wrapped provider for a PostConnectionFactory on each get and returns a
 * new SetupState over it.
 */
package setup;

import app.service2.PostConnectionFactory;

import javax.inject.Provider;

/**
 * Gives a SetupState over the connection factory the provider yields; the data component asks
 * for kind 0, the only kind.
 */
public final class SetupSources implements Provider {
    public final Provider provider;
    public final int kind;

    public SetupSources(Provider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // If the provider yields something other than a PostConnectionFactory, this cast throws
        // ClassCastException.
        return new SetupState((PostConnectionFactory) provider.get());
    }
}
