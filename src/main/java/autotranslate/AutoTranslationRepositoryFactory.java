/*
 * Injection provider that creates an AutoTranslationRepository from the configuration, preferences
 * and analytics tracker providers on each get call.
 */
package autotranslate;

import analytics3.CompositeAnalyticsTracker;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;

import javax.inject.Provider;

public final class AutoTranslationRepositoryFactory implements Provider {
    public final Provider<CompositeAnalyticsTracker> analyticsServiceProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<AppPreferences> userSettingsProvider;

    public AutoTranslationRepositoryFactory(Provider<AppConfiguration> appConfigurationProvider, Provider<AppPreferences> userSettingsProvider, Provider<CompositeAnalyticsTracker> analyticsServiceProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    /**
     * Each call returns a separate repository whose typeEnabled map starts all false, so presenter
     * updates reach only the instance they were given.
     */
    public final Object get() {
        return new AutoTranslationRepository(this.appConfigurationProvider.get(), this.userSettingsProvider.get(), this.analyticsServiceProvider.get());
    }
}
