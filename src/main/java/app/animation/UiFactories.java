/*
 * A Provider that builds a new OnboardingViewModel on each get, taking the navigator and the
 * configuration from their own providers at that moment.
 */
package app.animation;

import app.remoteconfig.AppConfiguration;

import javax.inject.Provider;

import onboarding.OnboardingNavigator;
import onboarding.OnboardingViewModel;

/**
 * Builds a new OnboardingViewModel on every get, from the onboarding navigator and the app
 * configuration.
 */
public final class UiFactories implements Provider<OnboardingViewModel> {
    public final Provider<OnboardingNavigator> onboardingNavigatorProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final int kind;

    public UiFactories(Provider<OnboardingNavigator> onboardingNavigatorProvider,
            Provider<AppConfiguration> appConfigurationProvider, int kind) {
        this.onboardingNavigatorProvider = onboardingNavigatorProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.kind = kind;
    }

    @Override
    public OnboardingViewModel get() {
        // Both dependencies are fetched on every call, so each view model gets whatever those
        // providers hand out then; nothing is cached here.
        return new OnboardingViewModel(onboardingNavigatorProvider.get(), appConfigurationProvider.get());
    }
}
