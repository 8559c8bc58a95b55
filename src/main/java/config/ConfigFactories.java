/*
 * A javax Provider of SettingsViewModel. get reads the app component from ComponentHolder.Holder
 * and returns what its settingsViewModelFactory produces, so the view model and its dependencies
 * come from that component.
 */
package config;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.DeviceIdProvider;

import javax.inject.Provider;

import settings.SettingsViewModel;

/**
 * Builds a new SettingsViewModel on every get. Its repositories (settings, analytics, hotspot,
 * debug) live in the settings component, so the view model comes from that component's factory;
 * the general info and configuration providers are kept as the graph hands them in.
 */
public final class ConfigFactories implements Provider<SettingsViewModel> {
    public final Provider<DeviceIdProvider> generalInfoProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final int kind;

    public ConfigFactories(Provider<DeviceIdProvider> generalInfoProvider,
            Provider<AppConfiguration> appConfigurationProvider, int kind) {
        this.generalInfoProvider = generalInfoProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.kind = kind;
    }

    @Override
    public SettingsViewModel get() {
        // The holder's value must be an AppComponent, or the cast throws ClassCastException; the
        // same holds for the factory's result at the return.
        app.di.AppComponent settingsComponent = (app.di.AppComponent) app.di.ComponentHolder.Holder.get();
        return (SettingsViewModel) settingsComponent.settingsViewModelFactory.get();
    }
}
