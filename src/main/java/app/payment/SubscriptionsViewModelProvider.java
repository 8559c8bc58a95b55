/*
 * Dependency-injection provider for PaymentViewModel. It keeps one Provider for each constructor
 * argument. Every get() asks each of these providers for an instance and builds a new view model
 * from them, so nothing is cached here. Whether two view models share a dependency is decided by
 * the scoping of the injected providers.
 */
package app.payment;

import app.core.ResourceReader;
import app.handler.BillingService;
import app.payment3.PaymentViewModel;
import app.purchase.PurchaseRequester;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.service2.TrialEligibilityRepository;
import app.subscription.IssuesLoader;
import app.subscription.SubscriptionRepository;
import app.subscription.UserProfileRepository;

import javax.inject.Provider;

/**
 * Builds the view model of the subscription options screen (PaymentOptionsFragment); every get()
 * makes a new one from the current instances of its dependencies.
 */
public final class SubscriptionsViewModelProvider implements Provider<PaymentViewModel> {
    /**
     * Each field is a Provider rather than an instance, so resolving the dependency waits until
     * get() is called.
     */
    public final Provider<IssuesLoader> issuesLoader;
    public final Provider<SubscriptionRepository> subscriptionRepository;
    public final Provider<UserProfileRepository> userProfileRepository;
    public final Provider<BillingService> billingService;
    public final Provider<TrialEligibilityRepository> trialEligibilityRepository;
    public final Provider<AppConfiguration> appConfiguration;
    public final Provider<PurchaseRequester> purchaseRequester;
    public final Provider<ResourceReader> resourceReader;
    public final Provider<AppPreferences> appPreferences;

    /** The parameters are in the order of the PaymentViewModel constructor. */
    public SubscriptionsViewModelProvider(Provider<IssuesLoader> issuesLoader,
                                          Provider<SubscriptionRepository> subscriptionRepository,
                                          Provider<UserProfileRepository> userProfileRepository,
                                          Provider<BillingService> billingService,
                                          Provider<TrialEligibilityRepository> trialEligibilityRepository,
                                          Provider<AppConfiguration> appConfiguration,
                                          Provider<PurchaseRequester> purchaseRequester,
                                          Provider<ResourceReader> resourceReader,
                                          Provider<AppPreferences> appPreferences) {
        // The providers are only stored here; no dependency is created until get() is called.
        this.issuesLoader = issuesLoader;
        this.subscriptionRepository = subscriptionRepository;
        this.userProfileRepository = userProfileRepository;
        this.billingService = billingService;
        this.trialEligibilityRepository = trialEligibilityRepository;
        this.appConfiguration = appConfiguration;
        this.purchaseRequester = purchaseRequester;
        this.resourceReader = resourceReader;
        this.appPreferences = appPreferences;
    }

    @Override
    public PaymentViewModel get() {
        // The arguments must follow the PaymentViewModel constructor order. Several could be
        // swapped without a compile error if their types allowed it, so a change to that
        // constructor needs this line changed with it.
        return new PaymentViewModel(issuesLoader.get(), subscriptionRepository.get(),
                userProfileRepository.get(), billingService.get(), trialEligibilityRepository.get(),
                appConfiguration.get(), purchaseRequester.get(), resourceReader.get(), appPreferences.get());
    }
}
