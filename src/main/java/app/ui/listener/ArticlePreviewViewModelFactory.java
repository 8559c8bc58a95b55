package app.ui.listener;

import app.seltanix.scroll.PageSizeSelector;
import app.remoteconfig.AppConfiguration;

/**
 * Creates a new ArticlePreviewViewModel on each get(), resolving both providers each time.
 */
public final class ArticlePreviewViewModelFactory implements xp.a_2 {
    public final xp.a_2<AppConfiguration> appConfigurationProvider;
    public final xp.a_2<PageSizeSelector> layoutManagerProvider;

    public ArticlePreviewViewModelFactory(xp.a_2<PageSizeSelector> layoutManagerProvider, xp.a_2<AppConfiguration> appConfigurationProvider) {
        this.layoutManagerProvider = layoutManagerProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved in this order, layout manager first.
        PageSizeSelector pageSizeSelector = this.layoutManagerProvider.get();
        AppConfiguration appConfiguration = this.appConfigurationProvider.get();
        return new ArticlePreviewViewModel(pageSizeSelector, appConfiguration);
    }
}
