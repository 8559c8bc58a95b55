/*
 * Supplies AuthPresenter instances for injection, pulling each of the five constructor
 * dependencies from its own Provider.
 */
package app.listeners;

import app.auth.AuthorizationManager;

import app.core.ServiceRepository;

public final class AuthPresenterFactory implements javax.inject.Provider {
    public final javax.inject.Provider<analytics3.CompositeAnalyticsTracker> analyticsProvider;
    public final javax.inject.Provider<app.remoteconfig.AppConfiguration> appConfigProvider;
    public final javax.inject.Provider<app.remoteconfig.DeviceIdProvider> generalInfoProvider;
    public final javax.inject.Provider<ServiceRepository> serviceManagerProvider;
    public final javax.inject.Provider<AuthorizationManager> deviceAuthProvider;

    public AuthPresenterFactory(final javax.inject.Provider<analytics3.CompositeAnalyticsTracker> analyticsProvider, final javax.inject.Provider<app.remoteconfig.AppConfiguration> appConfigProvider, final javax.inject.Provider<app.remoteconfig.DeviceIdProvider> generalInfoProvider, final javax.inject.Provider<ServiceRepository> serviceManagerProvider, final javax.inject.Provider<AuthorizationManager> deviceAuthProvider) {
        super();
        this.analyticsProvider = analyticsProvider;
        this.appConfigProvider = appConfigProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.deviceAuthProvider = deviceAuthProvider;
    }

    @Override
    public final Object get() {
        // Builds a new presenter on each call and reads every provider at that moment; since the
        // constructor tracks an opening and may emit the disabled effect, each call repeats those
        // side effects.
        return new AuthPresenter(this.analyticsProvider.get(), this.appConfigProvider.get(), this.generalInfoProvider.get(), this.serviceManagerProvider.get(), this.deviceAuthProvider.get());
    }
}
