/*
 * Provider that builds a SettingsViewModel from four injected providers. Each get() call
 * constructs a new view model, drawing one value from each provider in the constructor's order.
 * Whether those values are shared between view models depends on how the providers are scoped.
 */
package settings;

import analytics3.CompositeAnalyticsTracker;

import app.settings.AppSettings;
import app.settings.DebugModeApi;
import app.settings.HotzoneControl;

import javax.inject.Provider;

public final class SettingsViewModelFactory implements Provider {

    public final Provider<AppSettings> settingsRepositoryProvider;
    public final Provider<CompositeAnalyticsTracker> analyticsServiceProvider;
    public final Provider<HotzoneControl> hotzoneRepositoryProvider;
    public final Provider<DebugModeApi> debugRepositoryProvider;

    public SettingsViewModelFactory(Provider<AppSettings> settingsRepositoryProvider, Provider<CompositeAnalyticsTracker> analyticsServiceProvider, Provider<HotzoneControl> hotzoneRepositoryProvider, Provider<DebugModeApi> debugRepositoryProvider) {
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.hotzoneRepositoryProvider = hotzoneRepositoryProvider;
        this.debugRepositoryProvider = debugRepositoryProvider;
    }

    /**
     * Declared with the raw Provider type, so the result is returned as Object and callers must
     * cast it.
     */
    public Object get() {
        return new SettingsViewModel(settingsRepositoryProvider.get(), analyticsServiceProvider.get(), hotzoneRepositoryProvider.get(), debugRepositoryProvider.get());
    }
}
