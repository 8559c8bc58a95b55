/*
 * A Provider that builds a new SubscriptionViewModel on each get(), using whatever ResourceReader
 * the wrapped provider supplies at that moment.
 */
package app.subscriptions;

import app.core.ResourceReader;

import javax.inject.Provider;

public final class SubscriptionViewModelFactory implements Provider {
    public final Provider<ResourceReader> provider;

    public SubscriptionViewModelFactory(Provider<ResourceReader> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        ResourceReader resourceReader = this.provider.get();
        return new SubscriptionViewModel(resourceReader);
    }
}
