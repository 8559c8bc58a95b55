package app.catalog4;

import app.handler.BillingService;

import app.bundles.BundleLoader;

import app.service2.TrialEligibilityRepository;

import app.core.ResourceReader;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;

import app.purchase.PurchaseRequester;

import app.subscription.IssuesLoader;
import app.subscription.SubscriptionRepository;
import app.subscription.UserProfileRepository;

/**
 * Provider for BundleViewModel. Each get() builds a new view model and asks every provider for its
 * dependency at that moment. Providers are pulled in constructor order, so the dependency order of
 * BundleViewModel must match: loader, resource reader, issues loader, subscription, profile,
 * billing, trial eligibility, configuration, purchase requester, preferences. Swapping two
 * providers of the same generic type would compile but wire them wrongly. The field names do not
 * describe the types they hold; go by the generic types.
 */
public final class ServiceFactory implements xp.a_2 {
    public final xp.a_2<BundleLoader> storeProvider;
    public final xp.a_2<ResourceReader> serviceManagerProvider;
    public final xp.a_2<IssuesLoader> configProvider;
    public final xp.a_2<SubscriptionRepository> accountProvider;
    public final xp.a_2<UserProfileRepository> preferencesProvider;
    public final xp.a_2<BillingService> cacheProvider;
    public final xp.a_2<TrialEligibilityRepository> networkProvider;
    public final xp.a_2<AppConfiguration> sessionProvider;
    public final xp.a_2<PurchaseRequester> eventsProvider;
    public final xp.a_2<AppPreferences> analyticsProvider;

    public ServiceFactory(xp.a_2<BundleLoader> objectProvider, xp.a_2<ResourceReader> serviceManagerProvider,
                          xp.a_2<IssuesLoader> configProvider, xp.a_2<SubscriptionRepository> accountProvider,
                          xp.a_2<UserProfileRepository> preferencesProvider, xp.a_2<BillingService> cacheProvider,
                          xp.a_2<TrialEligibilityRepository> networkProvider, xp.a_2<AppConfiguration> sessionProvider,
                          xp.a_2<PurchaseRequester> eventsProvider, xp.a_2<AppPreferences> analyticsProvider) {
        this.storeProvider = objectProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.configProvider = configProvider;
        this.accountProvider = accountProvider;
        this.preferencesProvider = preferencesProvider;
        this.cacheProvider = cacheProvider;
        this.networkProvider = networkProvider;
        this.sessionProvider = sessionProvider;
        this.eventsProvider = eventsProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        BundleLoader loader = this.storeProvider.get();
        ResourceReader serviceManager = this.serviceManagerProvider.get();
        IssuesLoader config = this.configProvider.get();
        SubscriptionRepository account = this.accountProvider.get();
        UserProfileRepository preferences = this.preferencesProvider.get();
        BillingService cache = this.cacheProvider.get();
        TrialEligibilityRepository network = this.networkProvider.get();
        AppConfiguration session = this.sessionProvider.get();
        PurchaseRequester events = this.eventsProvider.get();
        AppPreferences analytics = this.analyticsProvider.get();
        return new BundleViewModel(loader, serviceManager, config, account, preferences, cache, network, session, events, analytics);
    }
}
