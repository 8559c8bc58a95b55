/*
 * Builds AppSettingsImpl from five injected Providers, one per constructor argument. Each get()
 * call asks every provider for a value and constructs a fresh AppSettingsImpl. Two calls therefore
 * yield separate instances that do not share the in-memory override flag.
 */
package app.settings;

import javax.inject.Provider;
import app.library3.MyLibraryCatalog;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;

import autotranslate.AutoTranslationRepository;

public final class AppSettingsImplFactory implements Provider {
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<DeviceIdProvider> generalInfoProvider;
    public final Provider<MyLibraryCatalog> myLibraryCatalogProvider;
    public final Provider<AutoTranslationRepository> translationRepositoryProvider;
    public final Provider<AppPreferences> userSettingsProvider;

    public AppSettingsImplFactory(Provider<AppPreferences> userSettingsProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<MyLibraryCatalog> myLibraryCatalogProvider, Provider<AutoTranslationRepository> translationRepositoryProvider, Provider<DeviceIdProvider> generalInfoProvider) {
        this.userSettingsProvider = userSettingsProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.myLibraryCatalogProvider = myLibraryCatalogProvider;
        this.translationRepositoryProvider = translationRepositoryProvider;
        this.generalInfoProvider = generalInfoProvider;
    }

    /**
     * Provider values are passed in constructor order: preferences, configuration, library
     * catalog, translation repository, device info. Because the raw Provider type is implemented,
     * the result is an Object the caller must cast.
     */
    @Override
    public Object get() {
        return new AppSettingsImpl(this.userSettingsProvider.get(), this.appConfigurationProvider.get(), this.myLibraryCatalogProvider.get(), this.translationRepositoryProvider.get(), this.generalInfoProvider.get());
    }
}
