/*
 * A javax.inject Provider that builds a new view model each time get is called. The kind chosen at
 * construction picks which view model is built. The three providers are read in order as that view
 * model's constructor arguments.
 */
package app.homefeed;

import analytics3.CompositeAnalyticsTracker;

import app.books.ExternalSystemsManager;
import app.core.ServiceRepository;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;
import app.signin2.StartupViewModel;

import javax.inject.Provider;

public final class PresenterFactory implements Provider {
    public final int kind;

    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public PresenterFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int kind) {
        // This is fixed for the factory's lifetime, so one factory always yields the same view
        // model type.
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        // Kind 0 builds a HomeFeedPresenter and any other value builds a StartupViewModel. Each
        // provider must return the type cast below, or get throws ClassCastException.
        switch (kind) {
            case 0:
                // No instance is cached, so every get call creates and returns a new view model.
                return new HomeFeedPresenter((AppConfiguration) firstProvider.get(),
                        (AppPreferences) secondProvider.get(),
                        (CompositeAnalyticsTracker) thirdProvider.get());
            default:
                return new StartupViewModel((ExternalSystemsManager) firstProvider.get(),
                        (ServiceRepository) secondProvider.get(),
                        (DeviceIdProvider) thirdProvider.get());
        }
    }
}
