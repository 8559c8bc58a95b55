package app.di3;

import app.remoteconfig.AppConfiguration;

import java.util.Objects;

import app.util.ServiceHelpers;

import app.catalog5.SearchViewModel;

/**
 * Search options come from the configuration supplied on each call; a null configuration fails the
 * check first.
 */
public final class AppConfigProvider implements xp.a_2 {
    public final ServiceHelpers module;
    public final xp.a_2<AppConfiguration> configProvider;

    public AppConfigProvider(ServiceHelpers module, xp.a_2<AppConfiguration> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        ServiceHelpers module = this.module;
        AppConfiguration appConfiguration = this.configProvider.get();
        Objects.requireNonNull(module);
        lq.i_2.f(appConfiguration, "appConfiguration");
        return new SearchViewModel(appConfiguration.search.options);
    }
}
