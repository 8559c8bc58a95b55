/*
 * Serves as a javax.inject Provider. Each get() reads the three providers in turn and passes their
 * values to a new HomeFeedPresenter, so callers never share a presenter. Whether a provider
 * returns a shared or a new object depends on its own binding. get() returns Object because the
 * raw Provider type is implemented.
 */
package app.feed;

import analytics3.CompositeAnalyticsTracker;
import app.homefeed.HomeFeedPresenter;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import javax.inject.Provider;

/**
 * Builds a new home feed presenter on every get(), taking each dependency from its provider at
 * that moment.
 */
public final class HomeFeedViewModelFactory implements Provider {
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<AppPreferences> userSettingsProvider;
    public final Provider<CompositeAnalyticsTracker> analyticsServiceProvider;

    public HomeFeedViewModelFactory(Provider<AppConfiguration> appConfigurationProvider, Provider<AppPreferences> userSettingsProvider, Provider<CompositeAnalyticsTracker> analyticsServiceProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    @Override
    public final Object get() {
        // The providers are read at get() time, not in the constructor, so creating the factory
        // builds nothing.
        return new HomeFeedPresenter(appConfigurationProvider.get(), userSettingsProvider.get(), analyticsServiceProvider.get());
    }
}
