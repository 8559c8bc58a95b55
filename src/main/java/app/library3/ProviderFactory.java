/*
 * Provider with two modes chosen by kind. Kind 0 builds a MyLibraryCatalog from the wrapped
 * provider's ServiceRepository, and any other kind builds a ConnectionChecker from its
 * AppConfiguration. Every get call creates a new instance.
 */
package app.library3;

import javax.inject.Provider;

import app.core.ServiceRepository;
import app.remoteconfig.AppConfiguration;
import app.service2.ConnectionChecker;

public final class ProviderFactory implements Provider {

	public final int kind;
	public final Provider provider;

	public ProviderFactory(Provider provider, int kind) {
		this.kind = kind;
		this.provider = provider;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				ServiceRepository serviceRepository = (ServiceRepository) provider.get();
				MyLibraryCatalog catalog = new MyLibraryCatalog(serviceRepository);
				return catalog;
			default:
				AppConfiguration appConfiguration = (AppConfiguration) provider.get();
				ConnectionChecker checker = new ConnectionChecker(appConfiguration);
				return checker;
		}
	}

	/**
	 * forSession gives kind 0, the catalog, and forDataAccess gives kind 1, the checker. The
	 * wrapped provider must supply the matching type, or the cast in get fails.
	 */
	public static ProviderFactory forSession(Provider provider) {
		return new ProviderFactory(provider, 0);
	}

	public static ProviderFactory forDataAccess(Provider provider) {
		return new ProviderFactory(provider, 1);
	}
}
