/*
 * Supplies home view models to the injection graph through the untyped Provider interface, so
 * callers get an Object and must cast it to HomeViewModel.
 */
package app.home;

import analytics3.CompositeAnalyticsTracker;
import ads.AdProvider;
import javax.inject.Provider;

/**
 * Builds a new home view model on every get(), taking each dependency from its provider at that
 * moment.
 */
public final class HomeViewModelFactory implements Provider {
    public final Provider<CompositeAnalyticsTracker> analyticsServiceProvider;
    public final Provider<AdProvider> advertisementFrameworkProvider;

    public HomeViewModelFactory(Provider<CompositeAnalyticsTracker> analyticsServiceProvider, Provider<AdProvider> advertisementFrameworkProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.advertisementFrameworkProvider = advertisementFrameworkProvider;
    }

    @Override
    public final Object get() {
        // The tracker goes first and the ad provider second, in constructor order; whether two
        // view models share them rests only on how those two providers are scoped.
        return new HomeViewModel(analyticsServiceProvider.get(), advertisementFrameworkProvider.get());
    }
}
