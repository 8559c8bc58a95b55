/*
 * Builds an IssueOrderViewModel by taking one instance from each of ten injected providers and
 * passing them to its constructor. It is itself a javax.inject Provider, so an injection graph can
 * call get() whenever a view model is needed. Each call asks every provider again and creates a
 * new view model, so whether dependencies are shared depends on how those providers are scoped.
 */
package app.home2;

import analytics3.CompositeAnalyticsTracker;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.database2.IssueRepository;
import app.handler.BillingService;
import app.hotspot.HotspotManager;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.subscription.IssuesLoader;
import app.subscription.SubscriptionRepository;
import javax.inject.Provider;

public final class StateFactory implements Provider {
    /**
     * Each field supplies the type in its generic parameter; go by that type, not the field name,
     * when rewiring.
     */
    public final Provider<ServiceReachability> loadedProvider;
    public final Provider<ServiceRepository> catalogProvider;
    public final Provider<SubscriptionRepository> newspaperProvider;
    public final Provider<BillingService> issueProvider;
    public final Provider<IssuesLoader> orderProvider;
    public final Provider<IssueRepository> serviceProvider;
    public final Provider<HotspotManager> subscriptionProvider;
    public final Provider<CompositeAnalyticsTracker> settingsProvider;
    public final Provider<AppConfiguration> sourceProvider;
    public final Provider<AppPreferences> previewProvider;

    /**
     * Parameters map to fields in order, provider to loadedProvider through provider10 to
     * previewProvider. Nothing is fetched until get() runs.
     */
    public StateFactory(Provider<ServiceReachability> provider, Provider<ServiceRepository> provider2, Provider<SubscriptionRepository> provider3, Provider<BillingService> provider4, Provider<IssuesLoader> provider5, Provider<IssueRepository> provider6, Provider<HotspotManager> provider7, Provider<CompositeAnalyticsTracker> provider8, Provider<AppConfiguration> provider9, Provider<AppPreferences> provider10) {
        this.loadedProvider = provider;
        this.catalogProvider = provider2;
        this.newspaperProvider = provider3;
        this.issueProvider = provider4;
        this.orderProvider = provider5;
        this.serviceProvider = provider6;
        this.subscriptionProvider = provider7;
        this.settingsProvider = provider8;
        this.sourceProvider = provider9;
        this.previewProvider = provider10;
    }

    @Override
    public final Object get() {
        ServiceReachability serviceReachability = this.loadedProvider.get();
        ServiceRepository serviceRepository = this.catalogProvider.get();
        SubscriptionRepository subscriptionRepository = this.newspaperProvider.get();
        BillingService billingService = this.issueProvider.get();
        IssuesLoader issuesLoader = this.orderProvider.get();
        IssueRepository issueRepository = this.serviceProvider.get();
        HotspotManager hotspotManager = this.subscriptionProvider.get();
        CompositeAnalyticsTracker compositeAnalyticsTracker = this.settingsProvider.get();
        AppConfiguration appConfiguration = this.sourceProvider.get();
        AppPreferences appPreferences = this.previewProvider.get();
        // The arguments must stay in this order to match the IssueOrderViewModel constructor; the
        // repository answers both the access checks and the newspaper queries.
        return new IssueOrderViewModel(serviceReachability, serviceRepository, subscriptionRepository, billingService, issuesLoader, issueRepository, hotspotManager, compositeAnalyticsTracker, appConfiguration, appPreferences);
    }
}
