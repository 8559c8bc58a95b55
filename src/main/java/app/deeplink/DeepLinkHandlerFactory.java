package app.deeplink;

import app.library3.MyLibraryCatalog;
import app.navigation.PageNavigator;
import app.remoteconfig.AppConfiguration;

import xp.a_2;

/**
 * Provider-style factory that builds a new DeepLinkHandler on each get(), reading each dependency
 * from its provider at that moment.
 */
public final class DeepLinkHandlerFactory implements a_2 {

	public final a_2<AppConfiguration> appConfigurationProvider;
	public final a_2<PageNavigator> navigationControllerProvider;
	public final a_2<MyLibraryCatalog> myLibraryCatalogProvider;

	public DeepLinkHandlerFactory(a_2<AppConfiguration> appConfigurationProvider, a_2<PageNavigator> navigationControllerProvider, a_2<MyLibraryCatalog> myLibraryCatalogProvider) {
		this.appConfigurationProvider = appConfigurationProvider;
		this.navigationControllerProvider = navigationControllerProvider;
		this.myLibraryCatalogProvider = myLibraryCatalogProvider;
    }

    @Override
    public final Object get() {
        return new DeepLinkHandler(
        		appConfigurationProvider.get(),
		        navigationControllerProvider.get(),
		        myLibraryCatalogProvider.get()
        );
    }
}
