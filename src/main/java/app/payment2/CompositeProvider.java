/*
 * Builds PaymentViewModel instances for dependency injection. The constructor stores twelve typed
 * providers, and each call to get resolves all of them and passes the results straight into a new
 * PaymentViewModel. No instance is cached, so every get call yields a fresh view model and a fresh
 * lookup from each provider.
 */
package app.payment2;

import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.database2.IssueRepository;
import app.handler.BillingService;
import javax.inject.Provider;
import app.purchase.PurchaseRequester;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.service2.TrialEligibilityRepository;
import app.subscription.IssuesLoader;
import app.subscription.SubscriptionRepository;
import app.subscription.UserProfileRepository;

import analytics3.CompositeAnalyticsTracker;

// Injectable provider for PaymentViewModel
public final class CompositeProvider
implements Provider {
    /**
     * Field names do not describe what each provider supplies, so go by the type argument. For
     * example, profileProvider yields an IssuesLoader and notificationProvider an IssueRepository.
     */
    public final Provider<IssuesLoader> profileProvider;
    public final Provider<SubscriptionRepository> settingsProvider;
    public final Provider<UserProfileRepository> sessionProvider;
    public final Provider<BillingService> networkProvider;
    public final Provider<TrialEligibilityRepository> storeProvider;
    public final Provider<AppConfiguration> accountProvider;
    public final Provider<PurchaseRequester> paymentProvider;
    public final Provider<ResourceReader> catalogProvider;
    public final Provider<CompositeAnalyticsTracker> downloadProvider;
    public final Provider<ServiceRepository> libraryProvider;
    public final Provider<AppPreferences> subscriptionProvider;
    public final Provider<IssueRepository> notificationProvider;

    /**
     * The constructor only stores the providers and resolves nothing. A provider that fails shows
     * up when get is called, not at construction.
     */
    public CompositeProvider(Provider<IssuesLoader> profileProvider,
                             Provider<SubscriptionRepository> settingsProvider,
                             Provider<UserProfileRepository> sessionProvider,
                             Provider<BillingService> networkProvider,
                             Provider<TrialEligibilityRepository> storeProvider,
                             Provider<AppConfiguration> accountProvider,
                             Provider<PurchaseRequester> paymentProvider,
                             Provider<ResourceReader> catalogProvider,
                             Provider<CompositeAnalyticsTracker> downloadProvider,
                             Provider<ServiceRepository> libraryProvider,
                             Provider<AppPreferences> subscriptionProvider,
                             Provider<IssueRepository> notificationProvider) {
        this.profileProvider = profileProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.networkProvider = networkProvider;
        this.storeProvider = storeProvider;
        this.accountProvider = accountProvider;
        this.paymentProvider = paymentProvider;
        this.catalogProvider = catalogProvider;
        this.downloadProvider = downloadProvider;
        this.libraryProvider = libraryProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.notificationProvider = notificationProvider;
    }

    /**
     * Arguments are resolved in field order and passed by position, so their order must match the
     * PaymentViewModel constructor's parameter list. Because the raw Provider type makes get
     * return Object, callers must cast the result to PaymentViewModel.
     */
    @Override
    public Object get() {
        return new PaymentViewModel(
                this.profileProvider.get(),
                this.settingsProvider.get(),
                this.sessionProvider.get(),
                this.networkProvider.get(),
                this.storeProvider.get(),
                this.accountProvider.get(),
                this.paymentProvider.get(),
                this.catalogProvider.get(),
                this.downloadProvider.get(),
                this.libraryProvider.get(),
                this.subscriptionProvider.get(),
                this.notificationProvider.get()
        );
    }
}
