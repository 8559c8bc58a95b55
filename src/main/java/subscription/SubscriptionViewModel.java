/*
 * Holds the account provider, the account interactor and the composite analytics tracker for the
 * subscription screen. It keeps no other state and does no work of its own, so callers reach the
 * three dependencies through its final fields.
 */
package subscription;

import account.AccountProvider;

import analytics3.CompositeAnalyticsTracker;

import androidx.lifecycle.ViewModel;

import interactors.AccountInteractor;

/**
 * View model of the subscription screen, registered in the application graph's view model map.
 */
public final class SubscriptionViewModel extends ViewModel {
    public final AccountProvider accountProvider;
    public final AccountInteractor accountInteractor;
    public final CompositeAnalyticsTracker analyticsTracker;

    public SubscriptionViewModel(AccountProvider accountProvider, AccountInteractor accountInteractor,
            CompositeAnalyticsTracker analyticsTracker) {
        this.accountProvider = accountProvider;
        this.accountInteractor = accountInteractor;
        this.analyticsTracker = analyticsTracker;
    }
}
