/*
 * Dependency provider that creates an ArticlePreviewViewModel from a layout-size selector and an
 * app configuration, each taken from its own provider.
 */
package app.ui.listener;

import app.seltanix.scroll.PageSizeSelector;
import app.remoteconfig.AppConfiguration;

public final class ArticlePreviewViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<AppConfiguration> appConfigurationProvider;
    public final javax.inject.Provider<PageSizeSelector> layoutManagerProvider;

    public ArticlePreviewViewModelFactory(javax.inject.Provider<PageSizeSelector> layoutManagerProvider, javax.inject.Provider<AppConfiguration> appConfigurationProvider) {
        this.layoutManagerProvider = layoutManagerProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public final Object get() {
        // Both providers are asked again on every get(), and each call returns a new view model.
        PageSizeSelector pageSizeSelector = this.layoutManagerProvider.get();
        AppConfiguration appConfiguration = this.appConfigurationProvider.get();
        return new ArticlePreviewViewModel(pageSizeSelector, appConfiguration);
    }
}
