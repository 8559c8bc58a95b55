/*
 * A lifecycle ViewModel that only holds the navigator and configuration it was built with. Both
 * are final, so it keeps the same pair for as long as the view model lives.
 */
package onboarding;

import androidx.lifecycle.ViewModel;

import app.remoteconfig.AppConfiguration;

/**
 * View model of the onboarding screen, registered in the application graph's view model map.
 */
public final class OnboardingViewModel extends ViewModel {
    public final OnboardingNavigator onboardingNavigator;
    public final AppConfiguration appConfiguration;

    public OnboardingViewModel(OnboardingNavigator onboardingNavigator, AppConfiguration appConfiguration) {
        this.onboardingNavigator = onboardingNavigator;
        this.appConfiguration = appConfiguration;
    }
}
