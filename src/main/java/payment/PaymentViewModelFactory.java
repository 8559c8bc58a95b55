/*
 * Provider that assembles a PaymentViewModel from nine other providers. The constructor only
 * stores the providers and resolves nothing, so creating the factory creates no repository or
 * service. Each get call asks every provider once and passes the values positionally. Whether two
 * view models share a dependency is decided by the providers given, since this class keeps no view
 * model of its own.
 */
package payment;

import app.handler.BillingService;
import app.payment3.PaymentViewModel;
import app.purchase.PurchaseRequester;
import app.remoteconfig.AppConfiguration;
import app.subscription.UserProfileRepository;
import app.core.ResourceReader;
import app.remoteconfig.AppPreferences;
import app.service2.TrialEligibilityRepository;
import app.subscription.IssuesLoader;
import app.subscription.SubscriptionRepository;

/**
 * Provider for PaymentViewModel. Each get() builds a new view model and asks every provider for
 * its dependency at that moment, in the order of the view model's constructor.
 */
public final class PaymentViewModelFactory implements javax.inject.Provider<PaymentViewModel> {
    /**
     * One provider per constructor argument of PaymentViewModel. Field names do not always follow
     * the provided type: issueRepositoryProvider yields an IssuesLoader, resourcesManagerProvider
     * a ResourceReader and userSettingsProvider AppPreferences. Match by type when editing.
     */
    public final javax.inject.Provider<IssuesLoader> issueRepositoryProvider;
    public final javax.inject.Provider<SubscriptionRepository> subscriptionRepositoryProvider;
    public final javax.inject.Provider<UserProfileRepository> userProfileRepositoryProvider;
    public final javax.inject.Provider<BillingService> billingServiceProvider;
    public final javax.inject.Provider<TrialEligibilityRepository> trialEligibilityProvider;
    public final javax.inject.Provider<AppConfiguration> appConfigurationProvider;
    public final javax.inject.Provider<PurchaseRequester> purchaseRequesterProvider;
    public final javax.inject.Provider<ResourceReader> resourcesManagerProvider;
    public final javax.inject.Provider<AppPreferences> userSettingsProvider;

    /**
     * Each parameter has a distinct Provider type, so the compiler rejects a call that passes two
     * of them in swapped positions.
     */
    public PaymentViewModelFactory(javax.inject.Provider<IssuesLoader> issueRepositoryProvider,
                                   javax.inject.Provider<SubscriptionRepository> subscriptionRepositoryProvider,
                                   javax.inject.Provider<UserProfileRepository> userProfileRepositoryProvider,
                                   javax.inject.Provider<BillingService> billingServiceProvider,
                                   javax.inject.Provider<TrialEligibilityRepository> trialEligibilityProvider,
                                   javax.inject.Provider<AppConfiguration> appConfigurationProvider,
                                   javax.inject.Provider<PurchaseRequester> purchaseRequesterProvider,
                                   javax.inject.Provider<ResourceReader> resourcesManagerProvider,
                                   javax.inject.Provider<AppPreferences> userSettingsProvider) {
        this.issueRepositoryProvider = issueRepositoryProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.userProfileRepositoryProvider = userProfileRepositoryProvider;
        this.billingServiceProvider = billingServiceProvider;
        this.trialEligibilityProvider = trialEligibilityProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.purchaseRequesterProvider = purchaseRequesterProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.userSettingsProvider = userSettingsProvider;
    }

    @Override
    public PaymentViewModel get() {
        // Arguments follow the view model constructor's order and are evaluated left to right, so
        // every provider's get runs before the constructor. A provider that throws stops the view
        // model from being built, and later providers are then not asked.
        return new PaymentViewModel(issueRepositoryProvider.get(), subscriptionRepositoryProvider.get(),
                userProfileRepositoryProvider.get(), billingServiceProvider.get(), trialEligibilityProvider.get(),
                appConfigurationProvider.get(), purchaseRequesterProvider.get(), resourcesManagerProvider.get(),
                userSettingsProvider.get());
    }
}
