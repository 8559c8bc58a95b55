/*
 * Supplies onboarding navigators from a feature module, reading the module's context on each
 * get().
 */
package app.di3;

import modules.FeatureModule;

import onboarding.OnboardingNavigator;

import javax.inject.Provider;

/**
 * Builds the onboarding navigator on the feature module's context.
 */
public final class FeatureModuleSource implements Provider<OnboardingNavigator> {
    public final FeatureModule module;

    public FeatureModuleSource(FeatureModule module) {
        this.module = module;
    }

    @Override
    public OnboardingNavigator get() {
        // Every call creates a separate navigator; a null module throws NullPointerException here.
        return new OnboardingNavigator(module.context);
    }
}
