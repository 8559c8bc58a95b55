/*
 * Provider that builds a new DeepLinkHandler on each get call. At that moment it pulls the
 * configuration, page navigator and library catalog from its three injected providers, so each
 * handler gets whatever instances those providers return then. get is declared to return Object,
 * so callers must cast the result.
 */
package app.deeplink;

import app.library3.MyLibraryCatalog;
import app.navigation.PageNavigator;
import app.remoteconfig.AppConfiguration;

import javax.inject.Provider;

public final class DeepLinkHandlerFactory implements Provider {

	public final Provider<AppConfiguration> appConfigurationProvider;
	public final Provider<PageNavigator> navigationControllerProvider;
	public final Provider<MyLibraryCatalog> myLibraryCatalogProvider;

	public DeepLinkHandlerFactory(Provider<AppConfiguration> appConfigurationProvider, Provider<PageNavigator> navigationControllerProvider, Provider<MyLibraryCatalog> myLibraryCatalogProvider) {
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
