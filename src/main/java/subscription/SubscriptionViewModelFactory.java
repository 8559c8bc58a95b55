/*
 * A javax.inject Provider that builds SubscriptionViewModel from three other providers. Its
 * dependencies are resolved only when get is called, not when the factory is constructed, so the
 * factory can exist before any of them is ready.
 */
package subscription;

import account.AccountProvider;

import analytics3.CompositeAnalyticsTracker;

import interactors.AccountInteractor;

import javax.inject.Provider;

/**
 * Builds a new SubscriptionViewModel on every get, from the account provider, the account
 * interactor and the analytics tracker.
 */
public final class SubscriptionViewModelFactory implements Provider<SubscriptionViewModel> {
    public final Provider<AccountProvider> accountProviderProvider;
    public final Provider<AccountInteractor> accountInteractorProvider;
    public final Provider<CompositeAnalyticsTracker> analyticsTrackerProvider;

    public SubscriptionViewModelFactory(Provider<AccountProvider> accountProviderProvider,
            Provider<AccountInteractor> accountInteractorProvider,
            Provider<CompositeAnalyticsTracker> analyticsTrackerProvider) {
        this.accountProviderProvider = accountProviderProvider;
        this.accountInteractorProvider = accountInteractorProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public SubscriptionViewModel get() {
        // Each call asks all three providers again, in constructor order. Whether they return
        // shared or fresh instances is up to those providers, but the view model itself is always
        // a new object.
        return new SubscriptionViewModel(accountProviderProvider.get(), accountInteractorProvider.get(),
                analyticsTrackerProvider.get());
    }
}
