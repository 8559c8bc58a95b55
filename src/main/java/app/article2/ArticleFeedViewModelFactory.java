/*
 * Builds ArticleFeedViewModel instances for dependency injection. It holds four javax.inject
 * providers, and each call to get asks every provider for its current value and passes those
 * values to a new view model.
 */
package app.article2;

import analytics3.CompositeAnalyticsTracker;
import ads.AdProvider;
import app.core.ServiceRepository;
import app.remoteconfig.AppConfiguration;
import javax.inject.Provider;

public final class ArticleFeedViewModelFactory implements Provider {
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<ServiceRepository> serviceManagerProvider;
    public final Provider<CompositeAnalyticsTracker> analyticsServiceProvider;
    public final Provider<AdProvider> advertisementFrameworkProvider;

    public ArticleFeedViewModelFactory(Provider<AppConfiguration> appConfigurationProvider, Provider<ServiceRepository> serviceManagerProvider, Provider<CompositeAnalyticsTracker> analyticsServiceProvider, Provider<AdProvider> advertisementFrameworkProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.advertisementFrameworkProvider = advertisementFrameworkProvider;
    }

    @Override
    public final Object get() {
        // Every call creates a new view model and nothing is cached here. The configuration the
        // view model reads its page-view flag from is whatever the provider returns at that
        // moment.
        return new ArticleFeedViewModel(appConfigurationProvider.get(), serviceManagerProvider.get(), analyticsServiceProvider.get(), advertisementFrameworkProvider.get());
    }
}
