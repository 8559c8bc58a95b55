/*
 * An injection provider that builds a new BundleViewModel each time get() is called, from ten
 * injected providers. The constructor only stores the providers, so no dependency is created until
 * get() runs. Each dependency is resolved again on every get(), so whether instances are shared
 * depends on how those providers are scoped. The field names do not describe what they supply; for
 * example, analyticsProvider yields AppPreferences and cacheProvider yields BillingService, so go
 * by the declared types.
 */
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

public final class ServiceFactory implements javax.inject.Provider {
    public final javax.inject.Provider<BundleLoader> storeProvider;
    public final javax.inject.Provider<ResourceReader> serviceManagerProvider;
    public final javax.inject.Provider<IssuesLoader> configProvider;
    public final javax.inject.Provider<SubscriptionRepository> accountProvider;
    public final javax.inject.Provider<UserProfileRepository> preferencesProvider;
    public final javax.inject.Provider<BillingService> cacheProvider;
    public final javax.inject.Provider<TrialEligibilityRepository> networkProvider;
    public final javax.inject.Provider<AppConfiguration> sessionProvider;
    public final javax.inject.Provider<PurchaseRequester> eventsProvider;
    public final javax.inject.Provider<AppPreferences> analyticsProvider;

    /**
     * The first parameter, objectProvider, is stored as storeProvider. The other parameters keep
     * their own names.
     */
    public ServiceFactory(javax.inject.Provider<BundleLoader> objectProvider, javax.inject.Provider<ResourceReader> serviceManagerProvider,
                          javax.inject.Provider<IssuesLoader> configProvider, javax.inject.Provider<SubscriptionRepository> accountProvider,
                          javax.inject.Provider<UserProfileRepository> preferencesProvider, javax.inject.Provider<BillingService> cacheProvider,
                          javax.inject.Provider<TrialEligibilityRepository> networkProvider, javax.inject.Provider<AppConfiguration> sessionProvider,
                          javax.inject.Provider<PurchaseRequester> eventsProvider, javax.inject.Provider<AppPreferences> analyticsProvider) {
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

    /**
     * Resolves the providers in field order and passes the results by position. The view model's
     * constructor must keep this same parameter order: loader, resource reader, issues loader,
     * subscription and profile repositories, billing, trial eligibility, configuration, purchase
     * requester, preferences.
     */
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
        // A new instance is created on every call, and nothing is cached here, so a caller that
        // needs one shared view model must hold on to it.
        return new BundleViewModel(loader, serviceManager, config, account, preferences, cache, network, session, events, analytics);
    }
}
