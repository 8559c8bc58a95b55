/*
 * Supplies in-app message objects built from a feature module's context and the value the
 * configuration provider currently returns.
 */
package app.di3;

import app.remoteconfig.AppConfiguration;

import modules.FeatureModule;

import notifications.InAppMessages;

import javax.inject.Provider;

/**
 * Builds the in-app messages on the feature module's context and the app configuration.
 */
public final class InAppMessagesSource implements Provider<InAppMessages> {
    public final FeatureModule module;
    public final Provider<AppConfiguration> appConfigurationProvider;

    public InAppMessagesSource(FeatureModule module, Provider<AppConfiguration> appConfigurationProvider) {
        this.module = module;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public InAppMessages get() {
        // Both inputs are fetched at call time, so each new instance sees the configuration the
        // provider returns then. A null module throws NullPointerException before the provider is
        // asked.
        return new InAppMessages(module.context, appConfigurationProvider.get());
    }
}
