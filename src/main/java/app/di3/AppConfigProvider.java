/*
 * Provider that builds a new search view model on each get from the search options of the current
 * app configuration. The module is only null-checked. The configuration comes from the injected
 * provider, so a singleton configuration provider yields the same options object for every view
 * model.
 */
package app.di3;

import app.remoteconfig.AppConfiguration;

import java.util.Objects;

import app.util.ServiceHelpers;

import app.catalog5.SearchViewModel;

public final class AppConfigProvider implements javax.inject.Provider {
    public final ServiceHelpers module;
    public final javax.inject.Provider<AppConfiguration> configProvider;

    public AppConfigProvider(ServiceHelpers module, javax.inject.Provider<AppConfiguration> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        ServiceHelpers module = this.module;
        AppConfiguration appConfiguration = this.configProvider.get();
        Objects.requireNonNull(module);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        return new SearchViewModel(appConfiguration.search.options);
    }
}
