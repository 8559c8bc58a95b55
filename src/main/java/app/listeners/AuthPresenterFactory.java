package app.listeners;

import auth.DeviceAuthorizationManager;

import common.ServiceManager;

/**
 * Provider that makes a new AuthPresenter each time get is called.
 */
public final class AuthPresenterFactory implements xp.a_2 {
    public final xp.a_2<analytics.AnalyticsService> analyticsProvider;
    public final xp.a_2<app.remoteconfig.AppConfiguration> appConfigProvider;
    public final xp.a_2<config.GeneralInfo> generalInfoProvider;
    public final xp.a_2<ServiceManager> serviceManagerProvider;
    public final xp.a_2<DeviceAuthorizationManager> deviceAuthProvider;

    public AuthPresenterFactory(final xp.a_2<analytics.AnalyticsService> analyticsProvider, final xp.a_2<app.remoteconfig.AppConfiguration> appConfigProvider, final xp.a_2<config.GeneralInfo> generalInfoProvider, final xp.a_2<ServiceManager> serviceManagerProvider, final xp.a_2<DeviceAuthorizationManager> deviceAuthProvider) {
        super();
        this.analyticsProvider = analyticsProvider;
        this.appConfigProvider = appConfigProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.deviceAuthProvider = deviceAuthProvider;
    }

    @Override
    public final Object get() {
        // Each get pulls fresh values from every provider; the presenter adds a
        // clientConfigRepository from the ServiceLocator by itself.
        return new AuthPresenter((analytics.AnalyticsService)this.analyticsProvider.get(), (app.remoteconfig.AppConfiguration)this.appConfigProvider.get(), (config.GeneralInfo)this.generalInfoProvider.get(), (ServiceManager)this.serviceManagerProvider.get(), (DeviceAuthorizationManager)this.deviceAuthProvider.get());
    }
}
