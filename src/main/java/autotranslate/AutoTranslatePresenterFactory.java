/*
 * Injection provider that builds an AutoTranslatePresenter from the reachability service, hotspot
 * manager, configuration and repository its providers return at the time of the call.
 */
package autotranslate;

import app.core.ServiceReachability;
import app.hotspot.HotspotManager;
import app.remoteconfig.AppConfiguration;

import javax.inject.Provider;

public final class AutoTranslatePresenterFactory implements Provider {
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<AutoTranslationRepository> autoTranslationRepositoryProvider;
    public final Provider<HotspotManager> hotzoneControllerProvider;
    public final Provider<ServiceReachability> reachabilityServiceProvider;

    public AutoTranslatePresenterFactory(Provider<ServiceReachability> provider, Provider<HotspotManager> provider2, Provider<AppConfiguration> provider3, Provider<AutoTranslationRepository> provider4) {
        this.reachabilityServiceProvider = provider;
        this.hotzoneControllerProvider = provider2;
        this.appConfigurationProvider = provider3;
        this.autoTranslationRepositoryProvider = provider4;
    }

    /**
     * Nothing is cached: each call creates a new presenter, and each presenter registers its own
     * hotspot, reachability and event-bus subscriptions.
     */
    public final Object get() {
        return new AutoTranslatePresenter(this.reachabilityServiceProvider.get(), this.hotzoneControllerProvider.get(), this.appConfigurationProvider.get(), this.autoTranslationRepositoryProvider.get());
    }
}
